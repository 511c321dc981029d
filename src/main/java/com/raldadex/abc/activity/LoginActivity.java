/*
 * Lets a user log in with either phone and password or phone and SMS code. isPassword records the
 * mode: the two check buttons swap which input is visible, and loginStart checks the inputs for
 * the current mode before showing the loading dialog and calling LoginPresenter. Logging in needs
 * the policy checkbox ticked or the agreement dialog accepted. loginFailure and loginSuccess close
 * the dialog, and success opens GameActivity and finishes this screen, while a 60-second timer
 * locks the get-code button after each request.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.LoginPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.AgreeProtocolDialog;
import com.raldadex.abc.view.LoadingDialog;

/**
 * @Description: 登录界面
 */
public class LoginActivity extends BaseActivity{

    private static final String TAG = "LoginActivity";

    /**
     * Created in initData and cancelled in onDestroy; drives the get-code button's countdown.
     */
    private CountDownTimer timer;
    private LoadingDialog loadingDialog;
    private LoginPresenter loginPresenter;
    /**
     * true means password mode and false means SMS code mode; the two check buttons flip it.
     */
    private boolean isPassword = true;

    EditText et_login_phone;
    EditText et_login_password;
    View view_frame;
    EditText et_login_code;
    Button btn_get_code;
    private CheckBox cb_agree_policy;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginPresenter = new LoginPresenter(this);
        loadingDialog = new LoadingDialog(this);

        // Stored credentials prefill the inputs; a missing key gives an empty field.
        String username = (String) SharedManager.getInstance().get("username","");
        String password = (String) SharedManager.getInstance().get("password","");
        et_login_phone.setText(username);
        et_login_password.setText(password);

        MusicHelper.playThemeMusic();

        // Looked up directly rather than through the binder, so unbind does not clear it.
        cb_agree_policy = findViewById(R.id.cb_agree_policy);

        //短信按钮计时操作
        timer  = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,998 ms left shows as 59秒.
                btn_get_code.setText(millisUntilFinished/1000+"秒");

            }
            @Override
            public void onFinish() {
                // Restores the label, re-enables the button and brings its opacity back from the
                // 0.6 set when the code was requested.
                btn_get_code.setText("获取验证码");
                btn_get_code.setEnabled(true);
                btn_get_code.setAlpha(1);
            }
        };
    }

    public void OnclickEvent(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.btn_get_code:
                //获取验证码
                phone = et_login_phone.getText().toString();
                // Only exactly 11 characters pass; a 10- or 12-character entry gets the error
                // toast and no request is sent.
                if (phone.isEmpty() ||phone.length() != 11 ){
                    ToastUtil.showShort("手机号有误");
                    return;
                }
                loginPresenter.getCode(phone);
                // The timer starts right after the request, and the button stays disabled for the
                // 60 seconds until onFinish.
                timer.start();

                btn_get_code.setEnabled(false);
                btn_get_code.setAlpha(0.6F);

                break;
            case R.id.tv_agree_protocol:
                //用户协议
                Intent intent = new Intent(this, WebCommonActivity.class);
                // WebCommonActivity receives type 1 here and type 2 for the policy link.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_agree_policy:
                //隐私政策
                Intent intent2 = new Intent(this, WebCommonActivity.class);
                intent2.putExtra("type",2);
                startActivity(intent2);
                break;
            case R.id.iv_login:
                // A ticked checkbox skips the dialog; otherwise accepting the dialog stores
                // isAgreeProtocol and logs in, while declining just closes it. The checkbox is
                // left as it was.
                if (cb_agree_policy.isChecked()){
                    loginStart();
                }else {
                    AgreeProtocolDialog agreeProtocolDialog = new AgreeProtocolDialog(this);
                    agreeProtocolDialog.setCanceledOnTouchOutside(false);
                    agreeProtocolDialog.show();
                    agreeProtocolDialog.setConfirmListener(new AgreeProtocolDialog.ConfirmListener() {
                        @Override
                        public void yes() {
                            SharedManager.getInstance().put("isAgreeProtocol",true);
                            agreeProtocolDialog.dismiss();
                            loginStart();
                        }

                        @Override
                        public void no() {
                            agreeProtocolDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.btn_check_code:
                // Returns early when already in code mode, so repeated taps change nothing.
                if (!isPassword) return;
                view_frame.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_login_frame_code));
                et_login_code.setVisibility(View.VISIBLE);
                btn_get_code.setVisibility(View.VISIBLE);
                et_login_password.setVisibility(View.GONE);
                isPassword = false;
                break;
            case R.id.btn_check_password:
                // Mirrors the code-mode switch; hiding btn_get_code as well keeps it out of
                // password mode.
                if (isPassword) return;
                view_frame.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_login_frame_password));
                et_login_password.setVisibility(View.VISIBLE);
                btn_get_code.setVisibility(View.GONE);
                et_login_code.setVisibility(View.GONE);
                isPassword = true;
                break;
            default:break;
        }
    }


    private void loginStart(){
        MusicHelper.playButtonEffect();
        String phone;
        String password;
        String code;
        // Both modes read the same phone field but send a different second value to a different
        // presenter call.
        if (isPassword){
            //密码登录
            phone = et_login_phone.getText().toString();
            password = et_login_password.getText().toString();
            if (phone.isEmpty()||password.isEmpty()){
                ToastUtil.showShort("手机号和密码不能为空");
                return;
            }
            loadingDialog.setShowMessage("登录中...");
            loadingDialog.show();
            loginPresenter.login(phone,password);

        }else {
            //验证码登录
            phone = et_login_phone.getText().toString();
            code = et_login_code.getText().toString();
            if (phone.isEmpty()||code.isEmpty()){
                ToastUtil.showShort("手机号和验证码不能为空");
                return;
            }
            // Codes must be exactly 6 characters; "12345" fails here after passing the empty
            // check.
            if (code.length()!=6){
                ToastUtil.showShort("验证码错误");
                return;
            }
            loadingDialog.setShowMessage("登录中...");
            loadingDialog.show();
            loginPresenter.loginPhone(phone,code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicHelper.resumeBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicHelper.pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the timer is cancelled so no further tick updates the button once the
        // activity is destroyed.
        ButterKnife.unbind(this);
        //停止计时
        timer.cancel();
    }

    /**
     * 获取验证码失败
     */
    public void callGetCodeFailure() {
        ToastUtil.showShort("验证码获取失败,稍后再试");
    }

    /**
     * 登录失败
     * @param msg 错误信息
     */
    public void loginFailure(String msg) {
        // Once the activity is finishing, the result is ignored and the dialog is left alone.
        if (isFinishing()) return;
        loadingDialog.dismiss();
        ToastUtil.showShort(msg);
    }

    /**
     * 登录成功，进行下一步操作
     */
    public void loginSuccess() {
        if (isFinishing()) return;
        loadingDialog.dismiss();
        // Finishing after starting GameActivity removes the login screen from the back stack.
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }
}
