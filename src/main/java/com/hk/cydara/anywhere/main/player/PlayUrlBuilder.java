package com.hk.cydara.anywhere.main.player;

import android.text.TextUtils;

import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import net.media.mpc;

public final class PlayUrlBuilder
{
  public static String buildPlayUrl(String url)
  {
    if(url == null)
    {
      return null;
    }

    String pushSocket = "";
    // sources that are neither http nor local files are played through a proxy
    if (!url.contains("http") && !url.contains("file://"))
    {
      int port = mpc.getInstance().getPort();
      // A port of -1 means the proxy did not start, so the failure is logged and null is returned,
      // and nothing is played.
      if (port == -1)
      {
        LogContentBean localLogContentBean = new LogContentBean("", "", "", 1, "");
        LogManager.logPlay("play", "play error:mpc start failed!", localLogContentBean);
        return null;
      }
      if (url.contains("msc://") && url.length() > "msc://".length())
      {
        url = url.substring("msc://".length());
      }

      if (ParameterManager.useLocalProxy)
        pushSocket = "http://127.0.0.1:" + port + "/" + url + ".m3u8?" + "t=" + ParameterManager.terminalId + "&" + "u=" + ParameterManager.userName + "&" + "p=3" + "&" + "resp_mode=" + "1";
      else if (ParameterManager.useRemoteProxy)
        pushSocket = "http://media.service.example:5000/" + url + ".m3u8?" + "t=" + ParameterManager.terminalId + "&" + "u=" + ParameterManager.userName + "&" + "p=3" + "&" + "resp_mode=" + "1";

      if ((ParameterStore.getInstance().getParameter("isp") != null) && (!ParameterStore.getInstance().getParameter("isp").equals("")))
      {
        pushSocket = pushSocket + "&i=" + ParameterStore.getInstance().getParameter("isp");
      }

      if ((!TextUtils.isEmpty(ParameterStore.getInstance().getParameter("param"))) && (ParameterStore.getInstance().getParameter("param") != null))
      {
        // A param value that already starts with & is appended as it is; otherwise an & is added
        // first.
        if (ParameterStore.getInstance().getParameter("param").startsWith("&"))
          pushSocket = pushSocket + ParameterStore.getInstance().getParameter("param");
        else {
          pushSocket = pushSocket + "&" + ParameterStore.getInstance().getParameter("param");
        }
      }
      if ((!TextUtils.isEmpty(ParameterStore.getInstance().getParameter("com"))) && (ParameterStore.getInstance().getParameter("com") != null))
      {
        pushSocket = pushSocket + "&m=" + ParameterStore.getInstance().getParameter("com");
      }

      if (!TextUtils.isEmpty(ParameterStore.getInstance().getParameter("area")))
      {
        pushSocket = pushSocket + "&c=" + ParameterStore.getInstance().getParameter("area");
      }

      // The protocol check ignores case, so "ULS" also adds uls=1.
      if ((!TextUtils.isEmpty(ParameterStore.getInstance().getParameter("protocol"))) && (ParameterStore.getInstance().getParameter("protocol").toLowerCase().equals("uls")))
      {
        pushSocket = pushSocket + "&uls=" + 1;
      }
      url = pushSocket;
    }
    return url;
  }
}
