/*
 * Runs one Android MediaDrm session for the scheme given by the UUID and hands the session id to
 * NexPlayer once keys are in place. open starts the session through openInternal, which either
 * asks for keys or, on NotProvisionedException, asks for provisioning. Both requests go as
 * messages to the request thread, which posts them over HTTP. Each result goes to the response
 * thread, where processKeyResponse or processProvisionResponse feeds it into MediaDrm. mState,
 * mSessionId and the provisioning flag are shared by the caller's thread and both handler threads,
 * and each open must be matched by one close.
 */
package com.lanlaza.nexplayerengine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * MediaDrm exists only from API level 18, hence the target API on the class.
 */
@TargetApi(18)
public class NexMediaDrm {

    /**
     * CLOSED after construction, OPENING between open and the first session, OPENED once a session
     * exists, OPENED_WITH_KEYS after a key response is accepted, ERROR after a failure; onError
     * never moves the state down from OPENED_WITH_KEYS.
     */
    public static final int STATE_ERROR            = 0;
    public static final int STATE_CLOSED           = 1;
    public static final int STATE_OPENING          = 2;
    public static final int STATE_OPENED           = 3;
    public static final int STATE_OPENED_WITH_KEYS = 4;
	
    /**
     * The constructor compares against these only to choose a log message; any other UUID is still
     * handed to MediaDrm.
     */
    public static final UUID WIDEVINE_UUID = new UUID(0xedef8ba979d64acel, 0xa3c827dcd51d21edl);
    public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286l, 0xAB92E65BE0885F95l);

    /**
     * mSessionId is set by openInternal and cleared by close; mPssh holds the init data from the
     * first open; mKeySetID comes from provideKeyResponse or from the application's retrieve
     * callback.
     */
    private byte[]	mSessionId = null;
    private byte[]	mPssh = null;
    private byte[]	mKeySetID = null;
    /**
     * Blocking HTTP work runs on the request thread and MediaDrm response handling on the response
     * thread; open creates both and the final close quits them.
     */
    private	HandlerThread mRequestHandlerThread = null;
    private	Handler mPostRequestHandler = null;
    private	HandlerThread mResponseHandlerThread = null;
    private	Handler mPostResponseHandler = null;
    
    private static final String TAG = "DRM_JAVA";
	
    private final MediaDrm mMediaDrm;
    private final String mDefaultUri;

    // System Properties
    private static final int PROPERTY_MDEIA_DRM_VIDEO_SESSION = 0x90002;
    /**
     * postKeyRequest and processKeyResponse pass the session id under the video id when
     * m_mediaType is 0 and under the audio id when it is 2; other media types notify nothing.
     */
    private static final int PROPERTY_MDEIA_DRM_AUDIO_SESSION = 0x90003;
    
    /**
     * Stays null until setOfflineMode is called, and null means a plain streaming key request.
     */
    private NexPlayer.OfflineMode  m_eOfflineMode;
    private int m_mediaType;

    /**
     * The response handler reuses the request message's what code, so one pair of codes routes a
     * job through both threads.
     */
    private static final int MSG_PROVISION = 0;
    private static final int MSG_KEYS = 1;
    
    private int mState;
    private boolean mReady = false;
    private NexPlayer	mNexPlayer = null;
    /**
     * Keeps a second provisioning request from being queued; it is cleared only when a
     * provisioning response is accepted or on the final close.
     */
    private boolean m_bProvisioningInProgress;
    /**
     * Reference count: only the first open starts a session, and only the close that brings the
     * count back to zero tears it down.
     */
    private int 	mOpenCount = 0;

    /**
     * Sent with every key request by executeKeyRequest, but never with provisioning requests.
     */
    HashMap<String, String> m_optionalParameters = null;
    
    /**
     * Acts only while opened: code 3 drops back to OPENED, code 1 drops back to OPENED and asks
     * for provisioning, code 2 asks for keys again, and other codes are ignored.
     */
    private class MediaDrmHandler extends Handler {
        public MediaDrmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if ((mOpenCount != 0) && (mState == STATE_OPENED || mState == STATE_OPENED_WITH_KEYS)) {
	            switch (msg.what) {
		            case 3:
		                NexLog.e(TAG, "Key Expired...");
		                mState = NexMediaDrm.STATE_OPENED;
                        break;
		
		            case 1:
                		mState = NexMediaDrm.STATE_OPENED;
		                postProvisionRequest();
		                break;
		
		            case 2:
		                postKeyRequest();
		                break;
		
		            default:
		                break;
		            }
            }
        }
    }	

    /**
     * Only logs MediaDrm events; no event changes state or triggers a request.
     */
    private class MediaDrmEventListener implements MediaDrm.OnEventListener {

        @Override
        public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
            NexLog.d(TAG, "MediaDrmEventListner.onEvent. event:"+event+"  extra:"+extra+"  data:"+Arrays.toString(data));
        }
    }

	/**
	 * Becomes true once a key response is accepted; nothing after the constructor sets it back to
	 * false.
	 */
	public boolean isReady()
	{
		return mReady;
	}
	
	/**
	 * postKeyRequest reads this mode, so it must be set before open for the first key request to
	 * honour it.
	 */
	public void setOfflineMode(NexPlayer.OfflineMode eMode)
	{
	    m_eOfflineMode = eMode;

	    NexLog.d(TAG, "setOfflineMode("+m_eOfflineMode+").");

	}

	/**
	 * new MediaDrm throws UnsupportedSchemeException when the device lacks the scheme. keyUri is
	 * used only when a key request carries no default URL of its own.
	 */
	public NexMediaDrm(UUID uuid, NexPlayer player, String keyUri, HashMap<String, String> optionalParameters, int mediaType) throws UnsupportedSchemeException {
		mReady = false;
		mNexPlayer = player;

        if(uuid.compareTo(WIDEVINE_UUID)==0)
        {
        	NexLog.e(TAG, "This is WideVine DRM("+WIDEVINE_UUID.toString()+").");
        }
        else if(uuid.compareTo(PLAYREADY_UUID)==0)
        {
        	NexLog.e(TAG, "This is PlayReady DRM("+PLAYREADY_UUID.toString()+").");
        }
        else
        {
        	NexLog.e(TAG, "This is Unknown DRM("+uuid.toString()+"). ");
        }

        mMediaDrm = new MediaDrm(uuid);
        mMediaDrm.setOnEventListener(new MediaDrmEventListener());
        mDefaultUri = keyUri;

        m_optionalParameters = optionalParameters;
        m_mediaType = mediaType;
        
        mState = NexMediaDrm.STATE_CLOSED;        
    }

    /**
     * A null pssh sets ERROR and throws before the count is touched, so a failed open needs no
     * close. A second open only raises the count to 2 and keeps the first pssh.
     */
    public void open(byte[] pssh) throws Exception {
        if (pssh == null) {
			NexLog.e(TAG, "invalid pssh");
            mState = NexMediaDrm.STATE_ERROR;
            throw new Exception();
        }

	    mOpenCount++;
  		if (mOpenCount != 1) {
		  NexLog.d(TAG, "[NexMediaDrm] Already Opened. : )" + mOpenCount);
		  return;
  		}

        mPssh = pssh;

        // close nulls both handlers, so a later open builds fresh threads here.
        if(mPostRequestHandler == null)
        {
            mRequestHandlerThread = new HandlerThread("DrmRequestHandler");
            mRequestHandlerThread.start();
            mPostRequestHandler = new PostRequestHandler(mRequestHandlerThread.getLooper());
        }

        if(mPostResponseHandler == null)
        {
            mResponseHandlerThread = new HandlerThread("DrmResponseHandler");
            mResponseHandlerThread.start();
            mPostResponseHandler = new PostResponseHandler(mResponseHandlerThread.getLooper());
        }
       
        mState = NexMediaDrm.STATE_OPENING;

        // Passing true allows one round of provisioning; after it, processProvisionResponse calls
        // openInternal(false), so a second NotProvisionedException becomes an error and not a
        // loop.
        openInternal(true);
    }

    public boolean isProvisioningInProgress() {
    	return m_bProvisioningInProgress;
    }
    
    /**
     * An existing session is reused, and only the key request is repeated. The "AddKey Done" log
     * means the request was queued, since keys arrive later on the response thread.
     */
    void openInternal(boolean allowProvisioning) {		
        try {
            if (mSessionId == null) {
                mSessionId = mMediaDrm.openSession();

                NexLog.d(TAG, "DRM sessionId : "+Arrays.toString(mSessionId));
                mState = NexMediaDrm.STATE_OPENED;
            }
            
            postKeyRequest();

            NexLog.d(TAG, "==> AddKey Done");
            
        }
        catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : "+e.toString());
            if (allowProvisioning) {
                postProvisionRequest();
            }
            else {
            	onError(e);
            }
        }
        catch (Exception e) {
            onError(e);
        }
    }
    
    /**
     * Pending messages are removed before the threads quit. Nulling mPostResponseHandler makes a
     * request already in flight drop its result, because PostRequestHandler checks it first.
     */
    public void close() {
        mOpenCount--;
        if (mOpenCount == 0) {
        	m_bProvisioningInProgress = false;
        	
            mPostRequestHandler.removeCallbacksAndMessages(null);
            mPostResponseHandler.removeCallbacksAndMessages(null);
            
            mPostRequestHandler = null;
            mPostResponseHandler = null;
            mRequestHandlerThread.quit();
            mResponseHandlerThread.quit();
            mRequestHandlerThread = null;
            mResponseHandlerThread = null;
            

            if (mSessionId != null) {
                mMediaDrm.closeSession(mSessionId);
                mSessionId = null;
            }
        }
    }
    
    /**
     * STORE asks for offline keys. RETRIEVE and RETRIEVE_STORE with a listener ask the application
     * for a stored key set id and restore it instead of going to the network. If the application
     * returns null under RETRIEVE_STORE, an offline request is made. Without a listener, a
     * streaming request is made.
     */
    private void postKeyRequest() {
        try {

            boolean needKeyRequest = true;
            int keyType = MediaDrm.KEY_TYPE_STREAMING;
            // The mime type is fixed whatever m_mediaType is.
            String mimeType = "video/mp4";
            
            NexLog.d(TAG, "getKeyRequest..");
            NexLog.d(TAG, "sessionId : "+Arrays.toString(mSessionId));
            NexLog.d(TAG, "mimeType : "+mimeType);
            
            if (NexPlayer.OfflineMode.STORE == m_eOfflineMode) {
	            keyType = MediaDrm.KEY_TYPE_OFFLINE;
            }
            else if (NexPlayer.OfflineMode.RETRIEVE == m_eOfflineMode || NexPlayer.OfflineMode.RETRIEVE_STORE == m_eOfflineMode) {
            	if (mNexPlayer.getEventForwarder().hasInterface(NexPlayer.IOfflineKeyListener.class)) {
            		NexLog.d(TAG, "onOfflineKeyRetrieveListener...");
		            // asks the application for a stored offline key set id
		            NexPlayerEvent event = new NexPlayerEvent(-1073741815, new int[0], new long[0], null);
		            
		            mKeySetID = (byte[]) mNexPlayer.getEventForwarder().handleEvent(mNexPlayer, event);
		            
		            needKeyRequest = false;
		            
		            if (mKeySetID == null) {
		            	if (NexPlayer.OfflineMode.RETRIEVE_STORE == m_eOfflineMode) {
				            keyType = MediaDrm.KEY_TYPE_OFFLINE;
		            		needKeyRequest = true;
		            	}
		            }
		            
	            }
            	else {
            		NexLog.e(TAG, "please add a callback function for retrieving key id");
            	}
            }
		            	
            if (needKeyRequest) {
	            HashMap<String, String> requestProperties = new HashMap<String, String>();
	            requestProperties.put("Content-Type", "application/octet-stream");

	            MediaDrm.KeyRequest request = mMediaDrm.getKeyRequest(mSessionId, mPssh, mimeType, keyType, requestProperties);
	            
	            // The result of this request comes back later through processKeyResponse.
	            mPostRequestHandler.obtainMessage(MSG_KEYS, request).sendToTarget();
            }
            else
            {
            	// On the restore path the session goes to the player at once, and neither mState
            	// nor mReady changes.
            	mMediaDrm.restoreKeys(mSessionId, mKeySetID);
            	
            	if (m_mediaType == 0) {
            		//notify session info to player
		            mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_VIDEO_SESSION, mSessionId);
	            }
	            else if (m_mediaType == 2) {
	            		//notify session info to player
		            mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_AUDIO_SESSION, mSessionId);
	            }	            
            }
        }
        catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : "+e.toString());
            // A session that needs provisioning is routed to postProvisionRequest through
            // onKeysError.
            onKeysError(e);
        }
    }
    
    private void postProvisionRequest() {
    	// The flag is set before the request is built, so later calls queue nothing until a
    	// provisioning response succeeds or the final close runs.
    	if (!m_bProvisioningInProgress) {
	        m_bProvisioningInProgress = true;
        	
        	MediaDrm.ProvisionRequest request = mMediaDrm.getProvisionRequest();
            
            mPostRequestHandler.obtainMessage(MSG_PROVISION, request).sendToTarget();
        }
    }
    
    
    @SuppressLint("HandlerLeak")
    private class PostRequestHandler extends Handler {

        public PostRequestHandler(Looper backgroundLooper) {
            super(backgroundLooper);
        }

        /**
         * Any exception thrown by the blocking call becomes the response object, so the response
         * side tells failure from success with instanceof Exception.
         */
        @Override
        public void handleMessage(Message msg) {
            Object response;
            try {
                switch (msg.what) {
                    case MSG_PROVISION:
                        response = executeProvisionRequest((MediaDrm.ProvisionRequest) msg.obj);
                        break;
                        
                    case MSG_KEYS:
                        response = executeKeyRequest((MediaDrm.KeyRequest) msg.obj);
                        break;
                        
                    default:
                        throw new RuntimeException();
                }
            }
            catch (Exception e) {
                response = e;
            }
            // Reading the field once into a local keeps a close on another thread from nulling it
            // between the check and the send.
            Handler responseHandler = mPostResponseHandler;
            if (responseHandler != null) {
                responseHandler.obtainMessage(msg.what, response).sendToTarget();
            }
        }
    }
    
    @SuppressLint("HandlerLeak")
    private class PostResponseHandler extends Handler {

        public PostResponseHandler(Looper backgroundLooper) {
            super(backgroundLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROVISION:
                    processProvisionResponse(msg.obj);
                    break;

                case MSG_KEYS:
                    processKeyResponse(msg.obj);
                    break;
            }
        }
    }
   
    private Object executeProvisionRequest(MediaDrm.ProvisionRequest request) {

        NexLog.d(TAG, "[PostRequestHandler] executeProvisionRequest...");
        
        // The provisioning URL is the default URL plus "&signedRequest=" and the request data as
        // text, posted with no body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());

        Object ret;
		try {
        	ret = NexHTTPUtil.executePost(url, null, null);
        }
        catch (IOException e) {
        	ret = e;
        }
        return ret;
    }
    
    /**
     * Returns the response body on success, an IOException on a missing server address or a failed
     * post, and null for a null request.
     */
    private Object executeKeyRequest(MediaDrm.KeyRequest request) {
        
        byte[] respBody = null;
        
        NexLog.d(TAG, "[PostRequestHandler] executeKeyRequest...");

        if (request == null) {
        	NexLog.e(TAG, "Invalid request data.");
            return null;
        }
               
        // The request's own URL wins, and mDefaultUri is the fallback only when that is empty.
        String url = request.getDefaultUrl();
        
        if (TextUtils.isEmpty(url)) {
            url = mDefaultUri;
        }
        
        if (TextUtils.isEmpty(url)) {
        	NexLog.e(TAG, "Invalid key server address");
            Exception e = new IOException("Invalid key server address");
            onError(e);
            return e;
        }
        try {
        	NexLog.d(TAG, "executeKeyRequest...");
       		// If the post throws an IOException, onError runs here and the exception is
       		// returned, so processKeyResponse reports it.
       		respBody = NexHTTPUtil.executePost(url, request.getData(), m_optionalParameters);
			NexLog.d(TAG, "[PostRequestHandler] executeKeyRequest... Done");
        }
        catch (IOException e) {
            NexLog.e(TAG, "[executeKeyRequest] IOException error :" + e.toString());
            Exception e1 = new IOException("executeKeyRequest error");
            onError(e1);
            return e1;
        }
        
        return respBody;
    }
    
	/**
	 * The response is dropped unless the state is OPENING, OPENED or OPENED_WITH_KEYS. OPENING
	 * means no session was opened, so openInternal is retried. Otherwise the session exists and
	 * keys are simply requested again. On failure the provisioning flag stays set until the final
	 * close.
	 */
	private void processProvisionResponse(Object response) {
        int state = mState;
	    if (state == STATE_OPENING || state == STATE_OPENED || state == STATE_OPENED_WITH_KEYS) {
	        if (response instanceof Exception) {
	            onError((Exception)response);
	            return;
	        }

	        try {
	            mMediaDrm.provideProvisionResponse((byte[]) response);
	            m_bProvisioningInProgress = false;

	            if (state == STATE_OPENING) {
	                openInternal(false);	                
	            }
	            else {
	                postKeyRequest();
	            }
	        }
	        catch (DeniedByServerException e) {
	            onError(e);
	        }
	    }
	}
    
	/**
	 * On success the key set id is kept, mReady and OPENED_WITH_KEYS are set, and the player gets
	 * the session id. Under STORE or RETRIEVE_STORE the key set id also goes to the application
	 * for storage.
	 */
	private void processKeyResponse(Object response) {
        if (response instanceof Exception) {
            onKeysError((Exception)response);
            NexLog.d(TAG, "onKeyError : " + response.toString());
            return;
        }
        
        try {
            NexLog.d(TAG, "provideKeyResponse...");
            mKeySetID = mMediaDrm.provideKeyResponse(mSessionId, (byte[]) response);
            
            mReady = true;
            mState = STATE_OPENED_WITH_KEYS;
            
            if (m_mediaType == 0) {
            	NexLog.d(TAG, "PROPERTY_MDEIA_DRM_VIDEO_SESSION.. ");
	            //notify session info to player
	            mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_VIDEO_SESSION, mSessionId);
            }
            else if (m_mediaType == 2) {
            	NexLog.d(TAG, "PROPERTY_MDEIA_DRM_AUDIO_SESSION.. ");
            	//notify session info to player
	            mNexPlayer.setProperties(PROPERTY_MDEIA_DRM_AUDIO_SESSION, mSessionId);
            }
            
            // Only these two modes hand the key set id back, matching the offline key request made
            // for them in postKeyRequest.
            if (NexPlayer.OfflineMode.STORE == m_eOfflineMode || NexPlayer.OfflineMode.RETRIEVE_STORE == m_eOfflineMode) {
            	if (mNexPlayer.getEventForwarder().hasInterface(NexPlayer.IOfflineKeyListener.class)) {
            		NexLog.d(TAG, "onOfflineKeyStoreListener...");
		            // hands the new key set id to the application for storing
		            NexPlayerEvent event = new NexPlayerEvent(-1073741808, new int[0], new long[0], mKeySetID);
		            mNexPlayer.getEventForwarder().handleEvent(mNexPlayer, event);
	            }
            	else {
            		NexLog.e(TAG, "please add a callback function for storing key id");
            	}
            }

        } 
        catch (NotProvisionedException e) {
            NexLog.e(TAG, "NotProvisionedException : "+e.toString());
            onKeysError(e);
        } 
        catch (DeniedByServerException e) {
            NexLog.e(TAG, "DeniedByServerException : "+e.toString());
            onError(e);
        }
	}
	
    /**
     * NotProvisionedException starts provisioning, still subject to the in-progress flag; every
     * other exception goes to onError.
     */
    private void onKeysError(Exception e) {
        if (e instanceof NotProvisionedException) {
            postProvisionRequest();
        }
        else {
            onError(e);
        }
    }
    
	/**
	 * Only logs and sets ERROR, so a failure that comes after keys were loaded leaves the state at
	 * OPENED_WITH_KEYS.
	 */
	private void onError(Exception e) {
        NexLog.e(TAG, "[NexMediaDrm.onError] "+e.toString());
        
        if(mState != STATE_OPENED_WITH_KEYS)
        	mState = STATE_ERROR;
    }

}
