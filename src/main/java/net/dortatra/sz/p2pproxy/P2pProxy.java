/*
 * A process-wide singleton that runs one P2pProxyHls instance on the loopback address. init builds
 * that instance, initialises it with the local address and default port, points it at the OIS
 * server, and then starts it. exit stops and destroys the instance and drops the reference, so a
 * later init builds a fresh one. The isInit flag makes repeat init calls return at once.
 * setHlsUserId and setOis reconfigure the running instance and do nothing before init. Both init
 * and setOis turn OIS port 5001 into 5000.
 */
package net.dortatra.sz.p2pproxy;

import android.text.TextUtils;
import android.util.Log;

public class P2pProxy 
{
    /**
     * Created eagerly when the class loads; getProxy always returns this same instance.
     */
    private static P2pProxy mProxy = new P2pProxy();
    private P2pProxyHls mHlsProxy;
    private boolean isInit = false;
    
    private static final int DEFAULT_PORT = 15432;
    private static final String DEFAULT_LOCAL_IP = "127.0.0.1";
    private static final String TAG = "P2pProxy";
        
    public static P2pProxy getProxy(){
        return mProxy;
    }
        
    public boolean init(String tid, String userId, String terminalType, String oisIp, int oisPort)
    {
        // A second call returns true and ignores its new arguments; only exit clears the flag.
        if (isInit  )
        {
            return true;
        }
        
        if (TextUtils.isEmpty(userId))
        {
            Log.e(TAG, "initproxy, error userId = " + userId);
            return false;
        }
        
        isInit = true;
        // Only 5001 is remapped: 5001 becomes 5000, while 8080 stays 8080.
        int ois_port = (oisPort != 5001) ? oisPort : 5000;
        Log.i(TAG, "initproxy, oisIp =" + oisIp + ", oisPort = " + ois_port + ", userId = " + userId + ", tid = " + tid +  ", terminalType = " +  terminalType);
        mHlsProxy = new P2pProxyHls();
        // The order is init, then the OIS server, then start, so the instance is configured before
        // it runs.
        mHlsProxy.mopProxyInit(tid, userId, terminalType, DEFAULT_LOCAL_IP, DEFAULT_PORT);
        mHlsProxy.mopProxySetOisServer(oisIp, ois_port);
        mHlsProxy.mopProxyStart();
        
        return true;
    }
    
    public void  exit()
    {
        isInit = false;
        // If init never ran, exit only clears the flag.
        if (mHlsProxy != null)
        {
            mHlsProxy.mopProxyP2pStop();
            mHlsProxy.mopProxyDestroy();
            mHlsProxy = null;
            Log.i(TAG, "exit proxy");
        }
    }
    
    public boolean isInit()
    {
        return isInit;
    }
    
    public  String getLocalIp()
    {
        return DEFAULT_LOCAL_IP;
    }
    
    public int  getLocalPort()
    {
        // Before init or after exit this reports the default 15432 instead of asking the proxy.
        return (mHlsProxy != null) ? mHlsProxy.mopProxyGetListenPort() : DEFAULT_PORT;
    }
    
    public void setHlsUserId(String tid, String userId, String terminalType)
    {
        // An empty userId or tid is logged and the call is dropped without changing the proxy.
        if (TextUtils.isEmpty(userId))
        {
            Log.e(TAG, "setHlsUserId, error userId = " + userId);
            return;
        }
        
        if (TextUtils.isEmpty(tid))
        {
            Log.e(TAG, "setHlsUserId, error tid = " + tid);
            return;
        }
        
        if (mHlsProxy != null  && userId != null )
        {
            Log.i(TAG, "setHlsUserId, tid =" + tid + ", userId = " + userId);
            mHlsProxy.mopProxySetUser(tid, userId, terminalType);
        }
    }
    
    public void setOis(String oisIp,  int oisPort)
    {
        // With no running proxy or a null address, the call only logs its inputs.
        if (mHlsProxy != null  && oisIp != null )
        {
            int ois_port = (oisPort != 5001) ? oisPort : 5000;
            Log.i(TAG, "setHlsOis, proxy, oisIp =" + oisIp + ", oisPort = " + ois_port );
            mHlsProxy.mopProxySetOisServer(oisIp, ois_port);
        }
        else
            Log.i(TAG,"oisIp:"+oisIp+"mHlsProxy "+mHlsProxy);
    }
}
