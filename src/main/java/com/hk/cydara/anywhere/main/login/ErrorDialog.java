/*
 * Dialog that shows an HTML-formatted notice whose anchors become clickable through
 * EmailLinkHandler. In onCreate it picks a string resource from mode and may swap a placeholder
 * value for built-in text in that language. It then wires the OK and verify buttons and sizes the
 * window to 80% of the screen width. Links and the OK button call back into this dialog through
 * the package-private listener field, and openVerifyEmailPage builds the confirmation URL from
 * ParameterManager.userName.
 */
package com.hk.cydara.anywhere.main.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hk.cydara.anywhere.utils.HtmlLinkHandler;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ErrorDialog extends Dialog {

    /**
     * Application context, used for inflating and for resources. Because of this, views in the
     * dialog carry the application context rather than an Activity.
     */
    private Context appContext;
    /**
     * Assigned only in the constructor, so the dialog always shows R.string.gdpr_verify_email.
     */
    private int mode;

    public ErrorDialog(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        mode = 0;
    }
    /**
     * Package-private so DialogOkListener can invoke it. It is null until setListener is called.
     */
    ActionCallback listener;

    // Opens the account confirmation page for the current user
    static void openVerifyEmailPage(Context context) {
        String user_name = ParameterManager.userName;
        // With an empty user name nothing is appended, and the URL ends at confirmation/.
        if (!TextUtils.isEmpty(user_name)) {
            try {
                user_name = URLEncoder.encode(user_name,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            user_name = "email/" + user_name;
        }
        HtmlLinkHandler.openUrl(context, "https://www.streamhub.example/customer/account/confirmation/" + user_name);
    }

    public final void setListener(ActionCallback callback) {
        this.listener = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View v = inflater.inflate(R.layout.dialog_error, null, false);
        setContentView(v);
        TextView tv = (TextView) v.findViewById(R.id.tv_dialog_error);


        // resId stays 0 for any mode outside 0 to 2, and then no text or link handler is set on
        // the TextView.
        int resId = 0;
        switch (mode){
            case 0:
                resId = R.string.gdpr_verify_email;
                break;
            case 1:
                resId = R.string.gdpr_error_psd;
                break;
            case 2:
                resId = R.string.gdpr_error_email;
                break;
        }
        if(resId != 0){
            HtmlLinkHandler handler = new EmailLinkHandler(this);
            String text = appContext.getString(resId);
            // The resource value is compared with fixed marker strings. On a match it is replaced
            // by a built-in message in that language; any other value is shown exactly as loaded.
            // Each built-in message ends with an anchor of type='email', which EmailLinkHandler
            // turns into the mail chooser.
            if (("替换验证邮箱文本_中文简体").equals(text)) {
                text = "感谢你登录StreamHub。 \n" +
                        "基于安全理由，请验证你的电子邮件地址。 \n" +
                        "请点击《验证电邮》去进行检验电邮。\n" +
                        "如果你沒有收到邮件，请检查垃圾邮件文件夾。 \n" +
                        "验证电邮地址后，你将能够登录并享受我们的服务。\n" +
                        "如需协助，请联络当地经销商或我们的 <a href='cs@streamhub.example' type='email'>客戶服务部</a>。";
            } else if (("替换验证邮箱文本_繁体").equals(text)) {
                text = "感謝你登錄StreamHub。 \n" +
                        "基於安全理由，請驗證你的電子郵件地址。 \n" +
                        "請點擊<<驗證電郵>>去進行驗證電郵。\n" +
                        "如果你沒有收到驗證電郵，請檢查垃圾郵件文件夾。 \n" +
                        "驗證電郵地址後，你將能夠登錄並享受我們的服務。\n" +
                        "如需協助，請聯絡當地經銷商或我們的 <a href='cs@streamhub.example' type='email'>客戶服務部</a>。";
            } else if (("替换验证邮箱文本_英文").equals(text)) {
                text = " Thank You for Logging In StreamHub.\n" +
                        "For security reasons, please verify your email address.\n" +
                        "Please click \"Verify Email\" button to process verify email.\n" +
                        "If you didn’t get the email verification message, please check your spam folder.\n" +
                        "After verifying your email, you will be able to login and enjoy our services.\n" +
                        "For assistance, please contact your local dealer or our customer service at <a href='cs@streamhub.example' type='email'>Customer Service Department</a>. ";
            }
            Log.d("LOGGER","显示的内容1："+text);
            handler.setLinkText(tv, text);
            // The JSON dump of the parsed links is for logging only. A serialization failure is
            // caught so the rest of the setup still runs.
            try {
                Log.d("LOGGER","显示的内容2："+JSON.toJSONString(handler.getLinks()));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        Button okBtn = (Button) v.findViewById(R.id.btn_dialog_ok);
        // The OK button dismisses the dialog and then notifies listener.
        okBtn.setOnClickListener(new DialogOkListener(this));
        Button verifyBtn = (Button) v.findViewById(R.id.btn_dialog_verify_email);
        verifyBtn.setOnClickListener(new DismissClickListener(this));
        // A tap outside closes the dialog without going through DialogOkListener, so listener is
        // not called in that case.
        setCanceledOnTouchOutside(true);
        //根据屏幕大小设置dialog大小
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.white);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = appContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Width is 80% of the screen in pixels, truncated; a 1080 px wide screen gives 864 px.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }
}
