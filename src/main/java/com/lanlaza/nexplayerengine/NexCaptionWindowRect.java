package com.lanlaza.nexplayerengine;

/**
 * A class use to represent the window that can show the caption.
 */
public class NexCaptionWindowRect {
    /**
     * The percentage of x-coordinate of the starting point. Specify the value between 0 ~ 100.
     */
    public int xPercent;

    /**
     * The percentage of y-coordinate of the starting point. Specify the value between 0 ~ 100.
     */
    public int yPercent;

    /**
     * The percentage of visible width. Specify the value between 0 ~ 100.
     */
    public int widthPercent;

    /**
     * The percentage of visible height. Specify the value between 0 ~ 100.
     */ 
    public int heightPercent;

    /**
     * Indicate whether using user-define values of ratio. Ex: {@link NexCaptionWindowRect#xPercent}, {@link NexCaptionWindowRect#yPercent}, {@link NexCaptionWindowRect#widthPercent} and {@link NexCaptionWindowRect#heightPercent}<br>
     * You should set this value when you want to adjust the rectangle of window that can show the caption.
     */
    public boolean userDefined;

    /**
     * Indicate whether using internal auto adjusting logic.<br>
     * If using this value as true, the caption display area will be decided by player.
     */
    public boolean autoAdjustment;

    /**
     * The constructor of {@link com.lanlaza.nexplayerengine.NexCaptionWindowRect}.
     */
    public NexCaptionWindowRect() {
        init();
    }
    
    /**
     * The copy starts from the init() defaults, so autoAdjustment stays true whatever the source
     * holds, because copyAllSettings does not copy it.
     */
    public NexCaptionWindowRect(NexCaptionWindowRect rect)
    {
        init();
        copyAllSettings(rect);        
    }
    
    /**
     * Copies the four percentages and userDefined even when they hold the 0xFFFFFE unset marker;
     * autoAdjustment is left as is. A null rect changes nothing.
     */
    public void copyAllSettings(NexCaptionWindowRect rect)
    {
        if(null != rect)
        {
            this.xPercent = rect.xPercent;
            this.yPercent = rect.yPercent;
            this.widthPercent = rect.widthPercent;
            this.heightPercent = rect.heightPercent;
            this.userDefined = rect.userDefined;  
        }
    }
    
    
    /**
     * Copies only the percentages the source has set, so a rect with just xPercent = 10 moves x
     * and keeps this rect's y, width and height. userDefined is always copied, and autoAdjustment
     * never is.
     */
    public void copyTouchedSettings(NexCaptionWindowRect rect)
    {
        if(null != rect)
        {
            // 0xFFFFFE marks a value that has not been set
            if( 0xFFFFFE != rect.xPercent)
                this.xPercent = rect.xPercent;
            
            if( 0xFFFFFE != rect.yPercent)
                this.yPercent = rect.yPercent;
            
            if( 0xFFFFFE != rect.widthPercent)
                this.widthPercent = rect.widthPercent;
            
            if( 0xFFFFFE != rect.heightPercent)
                this.heightPercent = rect.heightPercent;    
        
            this.userDefined = rect.userDefined;   
        }
    }
    
    /**
     * Puts every percentage back to the unset marker so copyTouchedSettings skips it, and turns
     * placement back to the player's automatic adjustment.
     */
    public void init()
    {
        this.xPercent = 0xFFFFFE;
        this.yPercent = 0xFFFFFE;
        this.widthPercent = 0xFFFFFE;
        this.heightPercent = 0xFFFFFE;
        userDefined = false;
        autoAdjustment= true;        
    }
}
