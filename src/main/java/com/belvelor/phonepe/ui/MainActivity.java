/*
 * Hosts DeviceCheckFragment and connects the app to the update, analytics and push services. On
 * create, it also opens a forum thread named in a push notification. Later push-service intents
 * arrive through onNewIntent and are handled by their action: bind results are saved to
 * preferences, login restarts the push service, and messages appear in a dialog. A back press
 * exits only when it comes within 5 s of the previous one.
 */
package com.belvelor.phonepe.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvelor.phonepe.R;
import com.belvelor.phonepe.baidupush.PushConfig;
import com.belvelor.phonepe.baidupush.PushData;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.ui.local.ForumDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This's the main activity
 */

public class MainActivity extends BaseFragmentActivity{

  /**
   * Starts at 0, so the first back press is always far outside the 5 s window and only shows the
   * toast.
   */
  private long lastBackPressTime;
  /**
   * Holds the thread id taken from a bbsNews push payload.
   */
  private String forumTid;

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
	// Checks for updates, shows the prompt automatically, and allows the check on any network.
	UmengUpdateAgent.update(this);
	UmengUpdateAgent.setUpdateAutoPopup(true);  
	UmengUpdateAgent.setUpdateOnlyWifi(false);
    MobclickAgent.onError(this);
    LayoutInflater inflater = getLayoutInflater();
	   // 加载布局
	   View view = inflater.inflate(R.layout.activity_main, null);
	   setContentView(view);
	   // DeviceCheckFragment is added into the dev_check container on the first create; a
	   // recreated activity gets the saved one back.
	   if (savedInstanceState == null) {
	     FragmentManager fManager = getSupportFragmentManager();
	     FragmentTransaction transaction = fManager.beginTransaction();
	     transaction.add(R.id.dev_check, new DeviceCheckFragment());
	     transaction.commit();
	   }
	   
	   // A failure to read the api key or to start the push service is printed and does not stop
	   // the activity from starting.
	   try {
          String apiKey = PushConfig.getMetaData(this, "api_key");
          // 0: log in with the api key
          PushManager.startWork(getApplicationContext(),
                  0,
                  apiKey);
   
      } catch (Exception e) {
          e.printStackTrace();
      }
	   
	   boolean openForumThread = false;
	   //handle the Intent extras for bbsNews!
	    Intent intent = this.getIntent();
	    // The thread is opened only for a bbsNews payload whose url is missing or lacks "arg=ct".
	    // Other payloads leave forumTid unset.
	    if(intent.hasExtra("jsonString"))
	    {
	    	String jsonString = intent.getStringExtra("jsonString");
	    	Gson gson = new Gson();
	    	PushData pushData = gson.fromJson(jsonString, PushData.class);
	    	String notifyID = pushData.getNotifyID();
	    	if((notifyID!=null)&&(notifyID.equals("bbsNews")))
	    	{
	    		String urlString = pushData.getUrl();
	    		if((urlString ==null)||(!urlString.contains("arg=ct")))
	    		{
	    			openForumThread = true;
	    			forumTid = pushData.getTid();
	    		}
	    	}
	    }
	    if(openForumThread)
	    {
	    	// A tid of zero, a missing one or one that is not a number opens nothing and leaves the
	    	// main screen showing.
	    	try {
	    		if(Integer.valueOf(forumTid)!=0)
	    		{
	    			Intent forumIntent = new Intent(this, ForumDetailActivity.class);
	    			forumIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    			forumIntent.putExtra("tid", Integer.valueOf(forumTid));
	    			startActivity(forumIntent);
	    		}
	    	} catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
	    	
	    }
  }



  @Override
  protected void onDestroy(){
    // Shared data is refreshed and the network client and the image loader are released before
    // super.onDestroy. The loader is destroyed only if it was initialised.
    DataManager.getInstance().refresh();
    NetClient.getInstance().close();
    if (ImageLoader.getInstance().isInited()) {
		ImageLoader.getInstance().destroy();
	}
    super.onDestroy();
  }

  // KEYCODE_BACK 2 press
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event){
	// Every back press moves lastBackPressTime, so the window is measured from the latest press.
	// Presses at 0 ms and 3000 ms exit on the second press. Presses at 0 ms and 6000 ms show the
	// toast both times.
	if(keyCode == KeyEvent.KEYCODE_BACK) {
		long now = System.currentTimeMillis();
		long sinceLastPress = now - lastBackPressTime;
		lastBackPressTime = now;
		if (sinceLastPress < 5000) return super.onKeyDown(keyCode, event);
	  Toast.makeText(this, this.getString(R.string.exit_action), Toast.LENGTH_SHORT).show();
	  return true;
    }

    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    setIntent(intent);
    String action = intent.getAction();

    // A missing errcode reads as 0, so it is treated as a successful bind.
    if ("bccsclient.action.RESPONSE".equals(action)) {
      String method = intent
          .getStringExtra("method");

      int errorCode = intent.getIntExtra("errcode", 0);

      if ("method_bind".equals(method)) {
        // Fields start as empty strings. If the JSON fails part way, the fields read before the
        // failure keep their values and the rest are stored empty.
        if (errorCode == 0) {
          String content = intent
              .getStringExtra("content");
          String appid = "";
          String channelId = "";
          String userId = "";
          try {
            JSONObject jsonContent = new JSONObject(content);
            JSONObject params = jsonContent
                .getJSONObject("response_params");
            appid = params.getString("appid");
            channelId = params
                .getString("channel_id");
            userId = params.getString("user_id");
          } catch (JSONException e) {
          }

          // commit() writes the three ids synchronously.
          SharedPreferences prefs = PreferenceManager
              .getDefaultSharedPreferences(this);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString("appid", appid);
          editor.putString("channel_id", channelId);
          editor.putString("user_id", userId);
          editor.commit();
        }

      }
    } else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
      String accessToken = intent.getStringExtra("access_token");
      // 1: log in with the access token
      PushManager.startWork(getApplicationContext(),
          1, accessToken);
    } else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
      String message = intent.getStringExtra("message");
      // A JSON message is shown indented by 4 spaces. Text that is not JSON is shown as received.
      try {
        JSONObject messageJson = new JSONObject(message);
        message = messageJson.toString(4);
      } catch (JSONException e) {
      }
      String msg = "Receive message from server:\n\t" + message;
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setMessage(msg);
      dialogBuilder.setCancelable(true);
      Dialog dialog = dialogBuilder.create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }
  
  /**
   * Push-service activity tracking is paired with onStop.
   */
  @Override
  protected void onStart() {
    super.onStart();
    PushManager.activityStarted(this);
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    PushManager.activityStoped(this);
  }

}
