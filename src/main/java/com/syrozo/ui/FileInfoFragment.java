/*
 * Browses a device's files through DiskManager and opens contact or SMS entries in their own
 * activities. Each listing is fetched by a task on mPool and handed back to mHandler as a Message.
 * mHandler runs on the main thread and either fills the list through setListView or shows a toast.
 * The button asks for a listing with a null parent, and tapping a folder-like entry asks for that
 * entry's children; each new listing replaces the one shown. Because the executor has a single
 * thread, requests run one at a time in the order they were made.
 */
package com.syrozo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.cydara.anywhere.otto.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileInfoFragment extends Fragment {

    private DiskManager mDiskManager;
    private View fileFragmentView;
    private Button mButton;
    private ListView mListView;
    private FileAdapter<HameFile> mAdapter;
    private Handler mHandler;
    /**
     * A single-thread executor runs fetches one after another, so results reach mHandler in
     * request order.
     */
    private ExecutorService mPool = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDiskManager = DiskManager.getInstance(getContext());
        // Message codes: 1 carries a List of files to show in the list, 2 means no device was
        // found, and 3 carries the ErrorCodeException whose message is shown. Other codes are
        // ignored.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    // The cast is unchecked; the only place that sends code 1 puts the
                    // List<HameFile> returned by getFileList into obj.
                    List<HameFile> hameFiles = (List<HameFile>) msg.obj;
                    setListView(hameFiles);
                }else if (msg.what == 2){
                    Toast.makeText(getActivity(),"没有找到设备", Toast.LENGTH_LONG).show();
                }else if(msg.what == 3){
                    ErrorCodeException exception = (ErrorCodeException) msg.obj;
                    Toast.makeText(getActivity(),exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fileFragmentView = inflater.inflate(R.layout.fragment_file,null);
        initView();
        return fileFragmentView;
    }

    private void initView(){
        mButton = (Button) fileFragmentView.findViewById(R.id.getFileListBtn);
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes null as the parent, as opposed to a tapped entry, which passes itself.
                getFileInfoList(null);
            }
        });
        mListView = (ListView) fileFragmentView.findViewById(R.id.listivew);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is non-null here, because rows exist only after setListView has created
                // and attached it.
                HameFile file = (HameFile) mAdapter.getItem(position);
                // Directories and the two listed ids are browsed like folders. Other entries open
                // a viewer only for types 12 and 11, and any other type does nothing on tap.
                if (file.isDirectory() || file.getId().equals("$0$4") || file.getId().equals("$0$6")) {
                    getFileInfoList(file);
                } else {
                    if (file.getType() == 12) {
                        // 联系人
                        Intent intent = new Intent(getContext(), ContactsActivity.class);
                        // The whole HameFile goes into the Intent extra, so the target activity
                        // receives the entry itself rather than just its id.
                        intent.putExtra("contacts", file);
                        startActivity(intent);
                    } else if (file.getType() == 11) {
                        // 短信
                        Intent intent = new Intent(getContext(), SmsActivity.class);
                        intent.putExtra("sms", file);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getFileInfoList(final HameFile hameFile){
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking call, which is why it runs on mPool rather than the main
                    // thread. The fixed arguments 0, 20 and 10 are passed unchanged with every
                    // request.
                    List<HameFile> fileList = mDiskManager.getFileList(hameFile, 0, 20, 10);
                    Message message = new Message();
                    message.obj = fileList;
                    message.what = 1;
                    // The result is posted rather than applied here because views may only be
                    // changed on the main thread, where mHandler runs.
                    mHandler.sendMessage(message);
                } catch (DeviceNotFoundException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                } catch (ErrorCodeException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 3;
                    // The exception itself travels in obj so the handler can show its message.
                    message.obj = e;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * The adapter is created on first use; each new listing replaces the items shown.
     */
    private void setListView(List<HameFile> fileList){
        if(mAdapter == null){
            mAdapter = new FileAdapter<HameFile>();
            mListView.setAdapter(mAdapter);
        }
        // An existing adapter is reused, so only its data changes between listings.
        mAdapter.setData(fileList);
    }

    private class FileAdapter<T> extends ItemListAdapter<T> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is the holder pattern. A new row view gets its three text views looked up once
            // and stored in its tag, and a recycled row reads them back from the tag.
            ViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_file_info,null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.file_name);
                holder.size = (TextView) convertView.findViewById(R.id.file_size);
                holder.all = (TextView) convertView.findViewById(R.id.all_info);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The adapter stores items as Object, so the item is cast back to HameFile before its
            // fields are read.
            HameFile file = (HameFile) getItem(position);
            holder.name.setText("文件名："+file.getName());
            holder.size.setText("文件大小："+(int) file.getSize());
            holder.all.setText("所有信息："+file.toString());
            Log.d("zzz", " FileInfoFragment , hameFile.toString() = " + file.toString());
            return convertView;
        }
    }

    /**
     * Caches the three text views of one row so getView skips findViewById on recycled rows.
     */
    private class ViewHolder{
        public TextView name;
        private TextView size;
        private TextView all;
    }
}
