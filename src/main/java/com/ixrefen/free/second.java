/*
 * A settings screen with two groups of three buttons, one group saved under "textvalue" and the
 * other under "maptype" in the private preferences file "key". Each tap highlights the tapped
 * button, puts a bordered background on the other two in its group, and commits that button's
 * label at once. The labels are also kept in c and m, and onBackPressed writes them again before
 * the screen closes. onCreate also loads a banner ad, highlights the saved map type, and wires
 * three image buttons that open web pages. The options menu opens a store page or shares a store
 * link to this app.
 */
package com.ixrefen.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class second extends AppCompatActivity {
    /**
     * Label of the last button tapped in each group during this visit. The empty string means no
     * tap, so onBackPressed leaves that saved value as it is.
     */
    String c="";
    String m="";
    private AdView mAdView;
    // Facebook page ID or name
    public static String FACEBOOK_PAGE_ID = "YourPageName";
    // fb url
    public static String FACEBOOK_URL = "https://www.facebook.com/" + FACEBOOK_PAGE_ID;
    RadioButton genderradioButton;
    Button buttonc,buttonk,buttonf,btnsmp,btnstl,btnhyb;
    ImageButton imageButton1,imageButton2,imageButton3;
    RadioGroup radioGroup,radioGroup1;
    boolean check;
    SharedPreferences sp;
    String value,selection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        check=false;
        selection="";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // One banner ad is requested with a default request each time the screen is created.
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        this.setTitle("Settings");
        buttonc=findViewById(R.id.btn1);
        // buttonc always starts highlighted, whatever "textvalue" holds, because that saved key is
        // not read on this screen.
        buttonc.setBackgroundColor(Color.parseColor("#33c495"));
        btnsmp=findViewById(R.id.btn4);
        btnstl=findViewById(R.id.btn5);
        btnhyb=findViewById(R.id.btn6);
        buttonf=findViewById(R.id.btn2);
        buttonk=findViewById(R.id.btn3);
        // Every click handler below reopens this same "key" file, so all writes land in one place.
        sp=getSharedPreferences("key", MODE_PRIVATE);
        // The stored map type ("maptype") is highlighted again. A missing key returns "dummy",
        // which matches neither branch below. The comparison ignores case.
        selection=sp.getString("maptype","dummy");
        // Only the map group is restored, and only for two buttons; btnsmp is never highlighted at
        // start. Because the saved value is a button label, btnstl's label must read "sattelite"
        // in any case to match here.
        if(selection.equalsIgnoreCase("sattelite"))
        {
            btnstl.setBackgroundColor(Color.parseColor("#33c495"));
        }
        if(selection.equalsIgnoreCase("hybrid"))
        {
            btnhyb.setBackgroundColor(Color.parseColor("#33c495"));
        }

        // The three handlers in the first group share one pattern: highlight self, reset the other
        // two to button_border, then store this label as "textvalue".
        buttonc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check=true;
                buttonc.setBackgroundColor(Color.parseColor("#33c495"));
                buttonk.setBackground(getDrawable(R.drawable.button_border));
                buttonf.setBackground(getDrawable(R.drawable.button_border));
                c=buttonc.getText().toString();

                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("textvalue", c);
                // commit() writes synchronously on the UI thread, so the value is stored before
                // the handler returns.
                editor.commit();

            }
        });
        buttonf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check=true;
                buttonf.setBackgroundColor(Color.parseColor("#33c495"));
                buttonk.setBackground(getDrawable(R.drawable.button_border));
                buttonc.setBackground(getDrawable(R.drawable.button_border));
                c=buttonf.getText().toString();

                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("textvalue", c);
                editor.commit();
            }
        });
        buttonk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check=true;
                buttonk.setBackgroundColor(Color.parseColor("#33c495"));
                buttonf.setBackground(getDrawable(R.drawable.button_border));
                buttonc.setBackground(getDrawable(R.drawable.button_border));
                c=buttonk.getText().toString();
                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("textvalue", c);
                editor.commit();
            }
        });

        // The map-type handlers follow the same pattern under "maptype". The label stored here is
        // the text that onCreate compares on the next visit.
        btnsmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnsmp.setBackgroundColor(Color.parseColor("#33c495"));
                btnhyb.setBackground(getDrawable(R.drawable.button_border));
                btnstl.setBackground(getDrawable(R.drawable.button_border));
                m=btnsmp.getText().toString();
                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("maptype", m);
                editor.commit();
            }
        });

        btnstl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnstl.setBackgroundColor(Color.parseColor("#33c495"));
                btnsmp.setBackground(getDrawable(R.drawable.button_border));
                btnhyb.setBackground(getDrawable(R.drawable.button_border));
                m=btnstl.getText().toString();
                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("maptype", m);
                editor.commit();
            }
        });

        btnhyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hybrid button shows its label in a toast before saving it.
                Toast.makeText(second.this, ""+btnhyb.getText().toString(), Toast.LENGTH_SHORT).show();
                btnhyb.setBackgroundColor(Color.parseColor("#33c495"));
                btnstl.setBackground(getDrawable(R.drawable.button_border));
                btnsmp.setBackground(getDrawable(R.drawable.button_border));

                m=btnhyb.getText().toString();
                SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp1.edit();
                editor.putString("maptype", m);
                editor.commit();
            }
        });


    // This runs during onCreate before any tap, so c is still "" and the toast is blank.
    Toast.makeText(this, ""+c, Toast.LENGTH_SHORT).show();

        imageButton1=findViewById(R.id.imgbtn1);
        imageButton2=findViewById(R.id.imgbtn2);
        imageButton3=findViewById(R.id.imgbtn3);
        // Each image button opens one fixed web address with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no installed app can handle the address.
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplevendor"));
                startActivity(intent);
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
                startActivity(intent);
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/examplevendor"));
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating menu_main and returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched here fall through to the superclass handler.
        switch (item.getItemId()) {

            case R.id.menumoreapps: {
                final Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Vendor+Apps"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.menushare: {
                // The package name is joined to the store listing address. For an app id a.b.c,
                // the shared text ends in "?id=a.b.c", so the link points at whichever app runs
                // this code.
                final String appName = getPackageName();//below message is the body with url to the app you want to share
                Intent i=new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "Download and share this App at: https://play.google.com/store/apps/details?id="+ appName);
                // The plain-text type lets any app that accepts shared text be offered in the
                // chooser.
                i.setType("text/plain");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The map and temperature choices tapped during this visit are saved before
     * super.onBackPressed(), which finishes the activity. A choice not tapped keeps its saved
     * value. commit() writes synchronously, so the values are on disk before the previous screen
     * reads them.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences sp1=getSharedPreferences("key",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();
        // The empty checks keep a visit with no taps from overwriting saved values. For example,
        // if only btnstl was tapped, m holds its label and is written, while c is "" and
        // "textvalue" is left unchanged.
        if(!m.isEmpty()) editor.putString("maptype", m);
        if(!c.isEmpty()) editor.putString("textvalue", c);
        // The prefix and value are joined with no space. If m is "Hybrid", the toast reads "map
        // typeHybrid"; with no tap it reads just "map type".
        Toast.makeText(this, "map type"+m, Toast.LENGTH_SHORT).show();
        Toast.makeText(this, "temp type"+c, Toast.LENGTH_SHORT).show();
        editor.commit();

        super.onBackPressed();
    }


}
