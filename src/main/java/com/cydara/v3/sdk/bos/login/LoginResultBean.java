/*
 * Carries the parsed login response: session values such as token, tid, uin and tin, server
 * addresses, policy and log settings, an optional server command in netOrderBean, queued messages
 * and consent flags. LoginResultHandler copies all of these into ParameterManager, ParameterStore
 * or events.
 */
package com.cydara.v3.sdk.bos.login;

import com.cydara.v3.sdk.bos.message.MessageBean;
import com.cydara.v3.sdk.bos.netorder.NetOrderBean;
import com.cydara.v3.sdk.util.ResultBean;

import java.util.List;

public class LoginResultBean extends ResultBean {

    public String token;

    public String tid;
    public String tmz;
    public long uin;
    public long tin;
    public String isp;
    public String asn;
    public String com;
    public int ulevel;
    public String area;
    public String policy;
    public String logs;
    public String fingerpt;
    public String param;
    public String uid;
    public String passwd;
    public String protocol;

    public String bos;
    public String mpc_mis_main;
    public String mpc_mis_backup;

    public long utc;
    public long ssutc;
    public long esutc;

    /**
     * Stays -1 unless the response sets it, so an unset code is never read as 0.
     */
    public int errcode = -1;
    public String errmsg;
    /**
     * Its sign selects the handler's branch: a positive value is stored, 0 posts AmsResultEvent
     * and -1 stores the default.
     */
    public int ams_tmout;
    public String ad_mode;

    public List<MessageBean> messageBean;


    public NetOrderBean netOrderBean;

    public int euFlag;
    public boolean isCookieRead;
    public boolean isTc;
    public boolean isPrivacy;
    public boolean isVerify;

}
