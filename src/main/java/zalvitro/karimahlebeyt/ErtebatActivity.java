/*
 * Shows a contact page with a title taken from the "title" intent extra, two fixed text blocks and
 * one button. The title uses a bold font from assets/font and the other views use a second font
 * from there. The button opens the messaging app with a fixed recipient and an empty body. If that
 * launch fails, the activity shows a toast and logs the stack trace.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ErtebatActivity extends Activity {
	String mTitle;
	EditText txtMessage;Button btnSendSMS;
	
	String sendError = "لطفا متن را وارد نمایید";
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        
        
        // Has to precede setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ertebat);
        
      	String BZarBdFontTitle = "BZarBd.ttf";
      	// Typeface.createFromAsset reads assets/font/BZarBd.ttf and throws if that file is absent,
      	// so the font file has to ship with the app.
      	Typeface bZarBdFaceTitle = Typeface.createFromAsset(getAssets(), "font/" + BZarBdFontTitle);
        
    	
        // getStringExtra returns null when the caller did not supply "title", and setText(null)
        // then leaves the heading empty.
        mTitle = getIntent().getStringExtra("title");
        TextView pageTitle = findViewById(R.id.page_title_ertebat);
        pageTitle.setTypeface(bZarBdFaceTitle);
        pageTitle.setText(mTitle);
     
        TextView text1 = findViewById(R.id.text_ertebat1);
        TextView text2 = findViewById(R.id.text_ertebat2);
        
        btnSendSMS = findViewById(R.id.btn_send_sms);
        
        String BNazaninFont = "BNazanin.ttf";
    	Typeface bNazaninFace = Typeface.createFromAsset(getAssets(), "font/" + BNazaninFont);

        
        text1.setTypeface(bNazaninFace);
        text1.setText(getString(R.string.ertebat_text_1));
        text2.setTypeface(bNazaninFace);
        text2.setText(getString(R.string.ertebat_text_2));
        btnSendSMS.setTypeface(bNazaninFace);
        btnSendSMS.setText(btnSendSMS.getText().toString());
       
    	btnSendSMS.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					 // Opens the SMS app with the recipient filled in
					 Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					 sendIntent.putExtra("address", "30001234567890");
					 sendIntent.putExtra("sms_body", ""); 
					 // With ACTION_VIEW, the MIME type "vnd.android-dir/mms-sms" targets the
					 // messaging app, which reads the "address" and "sms_body" extras set above.
					 sendIntent.setType("vnd.android-dir/mms-sms");
					 startActivity(sendIntent);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "پیامک ارسال نشد، لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				
			}
		});
        
        

        
	}
	
}
