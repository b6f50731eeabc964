/*
 * Collects a name, email, mobile number and category, checks them locally, then posts them as a
 * form to a registration endpoint off the UI thread. onCreate reads a stored phone from shared
 * preferences, and initWidgets uses it to decide whether the number is typed or shown read-only,
 * so phone must be loaded before initWidgets runs. The register button runs the three validators
 * and then starts Task, which checks connectivity and calls postData. postData leaves the server
 * reply in ssss, which onPostExecute scans for status codes. On a success or already-registered
 * reply the activity stores an isregistered flag and closes.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrira.android.internet.WaitForInternetCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends Activity {

	Button mregister;
	EditText name, email, mobilenumber;
	TextView mobile;
	/**
	 * mMobileNumber is either the stored phone (set in initWidgets) or the typed number (set on
	 * click); phone holds the stored value, or "#" when none is stored.
	 */
	String mName, mMobileNumber, mEmail, phone;
	private Spinner spinner1;
	/**
	 * Set only by the spinner listener; the click handler treats "Select Category" as no choice
	 * made.
	 */
	String category;
	private ProgressDialog progressDialog;
	HttpResponse response;
	/**
	 * Raw server reply, written by postData on the worker thread and read by Task.onPostExecute on
	 * the UI thread.
	 */
	String ssss;
	SharedPreferences customSharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				MODE_PRIVATE);
		// The "#" default marks that no phone is stored; every later branch on phone compares its
		// trimmed value with "#".
		phone = customSharedPreference.getString("phone", "#");
		TextView line = (TextView) findViewById(R.id.tnc);
		line.setText("T & C apply");
		mName = "";
		mMobileNumber = "";
		mEmail = "";
		initWidgets();
		mregister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mName = name.getText().toString();
				// Only a typed number is read here; when a phone is stored, mMobileNumber already
				// holds it from initWidgets.
				if (phone.trim().equals("#")) {
					mMobileNumber = mobilenumber.getText().toString();
				}

				mEmail = email.getText().toString();
				// The && chain stops at the first failing check, so at most one validation toast
				// is shown per click.
				if (validateName(mName) && validateEmailAddress(mEmail)
						&& validatePhoneNumber(mMobileNumber)) {
					if (category.equals("Select Category")) {
						showToast("Please select a category", 3000);
					} else {
						new Task().execute();
					}
				}
			}
		});
	}

	void initWidgets() {
		spinner1 = (Spinner) findViewById(R.id.cat);
		name = (EditText) findViewById(R.id.name);
		mobile = (TextView) findViewById(R.id.tv_phone_number);
		mobilenumber = (EditText) findViewById(R.id.mobile);
		// Example: a stored "#919876543210" hides the input field and shows 9876543210 after "#91"
		// is removed.
		if (phone.trim().equals("#")) {
			mobilenumber.setVisibility(View.VISIBLE);
			mobile.setVisibility(View.GONE);
		} else {
			mobilenumber.setVisibility(View.GONE);
			mobile.setVisibility(View.VISIBLE);
			mMobileNumber = phone.trim().replace("#91", "");
			mobile.setText("Mobile Number : " + mMobileNumber);
		}
		email = (EditText) findViewById(R.id.email);
		mregister = (Button) findViewById(R.id.regster);
		spinner1.setOnItemSelectedListener(new myOnItemSelectedListener());
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				RegisterActivity.this.finish();
				return;
			}
		});
	}

	/**
	 * Reads the stream line by line and re-adds a newline after each line, so "a\r\nb" becomes
	 * "a\nb\n". A read error is only printed, and whatever was read so far is returned; the stream
	 * is closed in every case.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			category = spinner1.getSelectedItem().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Sends the fields as a URL-encoded form POST and blocks until the whole reply is read, so it
	 * must run off the UI thread, as Task does. Protocol and I/O errors are only printed and leave
	 * ssss empty.
	 */
	public void postData() {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.news-portal.example/iw-cc/mmi/Education/register/Register.jsp");
		// cleared so a failed request does not leave a null or stale reply
		ssss = "";

		try {
			// The initial capacity of 2 is only a hint; the list grows to hold all eleven pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("user",
					"YOUR_API_USER"));
			nameValuePairs.add(new BasicNameValuePair("password",
					"YOUR_API_PASSWORD"));
			nameValuePairs.add(new BasicNameValuePair("name", mName));
			nameValuePairs.add(new BasicNameValuePair("email", mEmail));
			nameValuePairs.add(new BasicNameValuePair("appName", "YOUR_APP_NAME"));
			nameValuePairs.add(new BasicNameValuePair("gender", ""));
			nameValuePairs.add(new BasicNameValuePair("mobile", mMobileNumber));
			nameValuePairs.add(new BasicNameValuePair("cource", category));
			nameValuePairs.add(new BasicNameValuePair("client", "Mobile"));
			nameValuePairs.add(new BasicNameValuePair("dob", ""));
			nameValuePairs.add(new BasicNameValuePair("ipAddress", ""));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			ssss = convertStreamToString(is);
			System.out.println(ssss);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// validation for phone number
	public boolean validatePhoneNumber(String phonenumber) {
		// find() accepts any input that contains ten consecutive digits, so "98765432101" passes
		// as well as "9876543210".
		boolean validate = false;
		if (!phonenumber.trim().equals("")) {
			Pattern mobNO = Pattern.compile("\\d{10}");
			Matcher matcher = mobNO.matcher(phonenumber);
			if (matcher.find()) {
				validate = true;
			} else {
				showToast("Phone number is not valid", 0);
			}
		} else {
			showToast("Phone number should not be empty", 0);
		}
		return validate;
	}

	// validation for name
	public boolean validateName(String name) {
		boolean validate = false;
		if (!name.trim().equals("")) {
			// The ^ and $ anchors make find() require the whole string to be letters and
			// whitespace; the empty match that * allows is already excluded by the trim check
			// above.
			Pattern namepattern = Pattern.compile("^[a-zA-Z\\s]*$");
			Matcher matcher = namepattern.matcher(name);
			if (matcher.find()) {
				validate = true;
			} else {
				showToast("Name is not valid", 0);
			}
		} else {
			showToast("Name should not be empty", 0);
		}
		return validate;
	}

	public boolean validateEmailAddress(String emailAddress) {
		boolean valid = false;
		if (!(emailAddress == null || emailAddress.equals(""))) {
			if (emailAddress.indexOf("@") < 0) {
				showToast(
						getString(R.string.email_address_should_have_at_symbol),
						Toast.LENGTH_SHORT);

			} else if (emailAddress.indexOf(".") < 0) {

				showToast(getString(R.string.email_address_should_have_dot),
						Toast.LENGTH_SHORT);

			} else if (!lastEmailFieldTwoCharsOrMore(emailAddress)) {

				showToast(
						getString(R.string.email_address_not_have_valid_format),
						Toast.LENGTH_SHORT);

			} else {
				Pattern pattern = Pattern.compile("^\\.|^\\@");
				Matcher matcher = pattern.matcher(emailAddress);
				if (matcher.find()) {
					showToast(
							getString(R.string.email_address_dont_start_with_dot),
							Toast.LENGTH_SHORT);
				} else {
					pattern = Pattern.compile("^www\\.");
					matcher = pattern.matcher(emailAddress);
					if (matcher.find()) {
						showToast(
								getString(R.string.email_address_dont_start_with_www),
								Toast.LENGTH_SHORT);

					} else {
						pattern = Pattern
								.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
						matcher = pattern.matcher(emailAddress);
						if (matcher.matches()) {
							valid = true;
						} else {

							showToast(
									getString(R.string.email_address_not_have_valid_format),
									Toast.LENGTH_SHORT);

						}
					}
				}
			}
		} else {

			showToast(getString(R.string.email_address_should_not_empty),
					Toast.LENGTH_SHORT);

		}
		return valid;
	}

	void showToast(String message, int toastLength) {
		Toast.makeText(RegisterActivity.this, message, toastLength).show();
	}

	private static boolean lastEmailFieldTwoCharsOrMore(String emailAddress) {
		boolean valid = false;
		String lastToken = null;
		if (emailAddress != null) {
			StringTokenizer st = new StringTokenizer(emailAddress, ".");

			while (st.hasMoreTokens()) {
				lastToken = st.nextToken();
			}
			if (lastToken.length() >= 2) {
				valid = true;
			}
			return valid;
		} else
			return valid;
	}

	/**
	 * count carries the outcome from doInBackground to onPostExecute: 0 means postData ran, 1
	 * means no connection or a SecurityException, and 2 means any other exception.
	 */
	private class Task extends AsyncTask {

		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(RegisterActivity.this,
					"Please wait...", "Please wait...", true);
			// Back can dismiss the dialog, but the background work keeps running and onPostExecute
			// still fires.
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Any nonzero count, including 2, shows the no-connection message.
			if (count == 0) {
				progressDialog.cancel();
				// The reply is searched, not parsed, so "200" is tested first and wins if several
				// codes appear in the text.
				if (ssss.trim().contains("200")) {
					showToast("You are successfully registered", 0);
					savePreferences();
					RegisterActivity.this.finish();
				} else if (ssss.contains("201")) {
					showToast("You are already registered", 1);
					savePreferences();
					RegisterActivity.this.finish();
				} else if (ssss.contains("400")) {
					showToast("Registration Failed try after some time", 1);
				} else if (ssss.contains("401") || ssss.contains("402")) {
					showToast("Registration Failed try after some time", 1);
				} else {
					showToast(
							"Temporary error occured please register after some time",
							1);

				}
			} else {
				progressDialog.cancel();
				showToast("No Internet connection , please try later", 1);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				boolean isConnected = new WaitForInternetCallback(
						RegisterActivity.this).checkConnection();
				if (isConnected) {
					postData();
				} else {
					count = 1;
				}

			} catch (SecurityException ex) {
				count = 1;
			} catch (Exception e) {
				count = 2;
			}
			return null;
		}
	}

	/**
	 * commit() writes synchronously, so the flag is stored before the activity finishes.
	 */
	private void savePreferences() {
		SharedPreferences customSharedPreference = getSharedPreferences(
				"myCustomSharedPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putBoolean("isregistered", true);
		editor.commit();
	}
}
