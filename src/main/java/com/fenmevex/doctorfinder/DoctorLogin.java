package com.fenmevex.doctorfinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Garlania.Parser;
import com.netconnect.NetworkInformation;
import com.netconnect.WebServices;

/**
 * Doctor login. A good login opens DoctorHome with the doctor's id; register opens DoctorRegister.
 */
@SuppressLint("HandlerLeak")
public class DoctorLogin extends Activity {
	EditText Username, Password;
	String USER_name, Do_Password, data;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_login);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("LOADING");
		pDialog.setCancelable(false);
		Username = (EditText) findViewById(R.id.username);
		Password = (EditText) findViewById(R.id.password);
	}

	public void login(View v) {
		if (Username.getText().length() == 0) {
			Username.setError("Field cannot be left blank.");
		} else if (Password.getText().length() == 0) {
			Password.setError("Field cannot be left blank.");
		} else {
			pDialog.show();
			USER_name = Username.getText().toString().trim();
			Do_Password = Password.getText().toString().trim();
			LoginThread lthread = new LoginThread();
			lthread.start();
		}
	}

	public void gotoregister(View v) {
		startActivity(new Intent(DoctorLogin.this, DoctorRegister.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public class LoginThread extends Thread {
		public static final int SUCCESS = 0;
		public static final int NO_DATA = 1;
		public static final int NO_NETWORK_CONNECTION = 2;

		public void run() {
			try {
				if (NetworkInformation.isNetworkAvailable(DoctorLogin.this)) {
					data = WebServices.GetDoctorLogin(USER_name, Do_Password);
					if (data.length() != 0) {
						loginHandler.sendEmptyMessage(SUCCESS);
					} else {
						loginHandler.sendEmptyMessage(NO_DATA);
					}
				} else {
					loginHandler.sendEmptyMessage(NO_NETWORK_CONNECTION);
				}
			} catch (Exception e) {
				e.printStackTrace();
				loginHandler.sendEmptyMessage(NO_DATA);
			}
		}
	}

	private Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LoginThread.SUCCESS:
				pDialog.dismiss();
				try {
					Parser.Getdoctorlogin(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Status "1" opens the doctor's home; any other status shows the server message.
				if ("1".equals(Parser.status())) {
					Intent i = new Intent(DoctorLogin.this, DoctorHome.class);
					i.putExtra("UDID", Parser.DID());
					startActivity(i);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
				} else {
					Toast.makeText(DoctorLogin.this, Parser.message(), Toast.LENGTH_LONG).show();
				}
				break;
			case LoginThread.NO_DATA:
				pDialog.dismiss();
				Toast.makeText(DoctorLogin.this, "Sorry! Network Error", Toast.LENGTH_LONG).show();
				break;
			case LoginThread.NO_NETWORK_CONNECTION:
				pDialog.dismiss();
				Toast.makeText(DoctorLogin.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
