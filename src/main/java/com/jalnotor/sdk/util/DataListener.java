package com.jalnotor.sdk.util;

public interface DataListener {

    /**
     * Called with the id of the category that changed.
     */
    public void onCategoryChange(int catId);
    
    /**
     * @brief notify when the data is change 
     * @param getDataResult: data type
     */
    public void onDataChanged(int getDataResult);
    
    /**
     * @brief notify when sucess 
     */    
    public void onFirstLoginSucess();

}
