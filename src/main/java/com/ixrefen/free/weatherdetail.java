/*
 * Shows a weather detail screen. The current temperature, detail text and a looping animation come
 * from the launching intent, and a six-day forecast grid comes from one OpenWeatherMap
 * daily-forecast request. onCreate fills the header views, registers a connectivity receiver,
 * loads a banner ad and then calls weeklydata. The Volley response stores each day's date, Kelvin
 * day temperature and main condition in numbered fields, the temprature methods turn temperatures
 * into whole-degree strings, and filldata builds grid entries from those fields. The flag field,
 * set by the receiver, decides whether filldata clears the list before adding; onDestroy
 * unregisters the receiver and stops the queue.
 */
package com.ixrefen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that keeps all forecast state in instance fields: the network callback writes them and
 * filldata reads them, both on the main thread.
 */
public class weatherdetail extends AppCompatActivity {
ImageView image;
/**
 * temprature shows the intent's temperature text and desc shows the capitalized detail text; the
 * receiver hides both while the device reports no connectivity.
 */
TextView temprature,desc;
String description;
String temp;
LottieAnimationView lottieAnimationView;
    GridView gridView;
    /**
     * Grid entries, rebuilt by filldata and handed to a new adapterclass on each call.
     */
    ArrayList<dataclass> data;
    ArrayAdapter<dataclass> adapter;
    String detaildesc;
    /**
     * Formatted dates for forecast days one to six, made from each entry's dt seconds.
     */
    String date1,date2,date3,date4,date5,date6;
    /**
     * Daily temperatures in Kelvin, as read from each entry's temp.day value.
     */
    double day1,day2,day3,day4,day5,day6,day7;
    String lat,lon;
    /**
     * Coordinates passed in the launching intent; these go into the request URL, not the
     * preference values.
     */
    String longi,lati;

    double Temprature;
    /**
     * Default-style date formatter, created in onCreate before any response can arrive and use it.
     */
    DateFormat df;

    /**
     * Main condition word for each day, such as Rain or Clear; the last element of that day's
     * weather array wins.
     */
    String descriptionday1;
    String descriptionday2;
    String descriptionday3;
    String descriptionday4;
    String descriptionday5;
    String descriptionday6;
    String descriptionday7;
    private AdView mAdView;
    /**
     * Whole-degree strings made by temprature1 to temprature6, shown with a degree sign appended.
     */
    String tempcoverted1,tempcoverted2,tempcoverted3,tempcoverted4,tempcoverted5,tempcoverted6;
/**
 * True while connected; when false, filldata appends to the list without clearing it first.
 */
boolean flag=true;
/**
 * Last value of EXTRA_NO_CONNECTIVITY, false when the broadcast lacks the extra.
 */
boolean noConnectivity;
    BroadcastReceiver receiver;
    /**
     * Created by weeklydata and stopped in onDestroy, so onDestroy relies on weeklydata having run
     * first.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weatherdetail);
         // The coordinate strings are pasted unchanged into the URL; a missing extra becomes the
         // text null there.
         lati= getIntent().getStringExtra("lat");

        temprature=findViewById(R.id.tvtemp);
        desc=findViewById(R.id.tvdesc);
        image=findViewById(R.id.image);
        lottieAnimationView = findViewById(R.id.lottie_layer_name);

        // Registered on the application context and unregistered in onDestroy.
        getApplicationContext().registerReceiver(receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast toggles the header views and records the state in
                // flag, which the next filldata call reads.
                noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (noConnectivity) {
                    flag=false;
                    temprature.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                } else {
                    temprature.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    flag=true;

                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        longi= getIntent().getStringExtra("long");

        // A missing key yields the fallback string given here rather than null.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "My prefrences", getApplicationContext().MODE_PRIVATE);

        lat = prefs.getString("lat", "default_value_here_if_string_is_missing");
        lon = prefs.getString("long", "default_value_here_if_string_is_missing");

        df = DateFormat.getDateInstance();

        mAdView = findViewById(R.id.adView);
        // A default ad request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        gridView=findViewById(R.id.gridview);
        // Made visible even when offline; the receiver can hide it again on its next broadcast.
        lottieAnimationView.setVisibility(View.VISIBLE);

        description=getIntent().getStringExtra("description");
    detaildesc=getIntent().getStringExtra("detail");
        // capitalizer turns, for example, light rain into Light Rain; the empty-string prefix only
        // forces string concatenation.
        desc.setText(""+capitalizer(detaildesc));

        // Each check sets the clip only when its word matches, ignoring case, and playAnimation
        // and loop follow every check, so the matching clip keeps looping. A description other
        // than rain, Clear, clouds, snow or drizzle sets no clip here.
        if(description.equalsIgnoreCase("rain")){lottieAnimationView.setAnimation(R.raw.rain);}
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
        if(description.equalsIgnoreCase("Clear")){lottieAnimationView.setAnimation(R.raw.sun);}

        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);

        if(description.equalsIgnoreCase("clouds")){lottieAnimationView.setAnimation(R.raw.clouds);}

        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);

        if(description.equalsIgnoreCase("snow")){lottieAnimationView.setAnimation(R.raw.snow);}

        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);

        if(description.equalsIgnoreCase("drizzle")){lottieAnimationView.setAnimation(R.raw.drizzle);}

        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);

        // Shown exactly as passed, with no unit conversion.
        temp=getIntent().getStringExtra("temp");
        temprature.setText(temp);


        // Created before weeklydata so that filldata always has a list to clear or append to.
        data=new ArrayList<>();


        // Starts the forecast request; the grid stays empty until the response arrives.
        weeklydata();
    }

    /**
     * Builds the daily-forecast URL from lati and longi, queues one GET request, parses the reply
     * into the day fields and then calls filldata.
     */
    public void weeklydata()
    {
        String url ="http://api.openweathermap.org/data/2.5/forecast/daily?lat="+lati+"&lon="+longi+"&appid=YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a JSON object with a list array of at least seven
                            // entries, because indices up to 6 are read. Fewer entries or any
                            // missing field throws a JSONException, which is caught below, and
                            // filldata is then never reached.
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // Every pass reads the same fixed indices 1 to 6, so the fields end
                            // with the same values whatever the list length.
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                // forecast entries 1 to 6 fill the six day slots
                                JSONObject jsondays = jsonArray.getJSONObject(1);
                                    // dt is in seconds; multiplying by 1000 gives the milliseconds
                                    // that Date expects.
                                    date1 =df.format(new Date(jsondays.getLong("dt")*1000));

                                    JSONObject jsontemp=jsondays.getJSONObject("temp");

                                  // day is the daytime temperature, in Kelvin because the URL
                                  // requests no units.
                                  day1=jsontemp.getDouble("day");

                                JSONArray jsonArrayweather = jsondays.getJSONArray("weather");

                                // Each weather element overwrites descriptionday1 and recomputes
                                // tempcoverted1, so the last element's main value wins; an empty
                                // weather array leaves both as they were.
                                for (int j=0;j<jsonArrayweather.length();j++)
                                {


                                    JSONObject jsonObjectweather = jsonArrayweather.getJSONObject(j);
                                    descriptionday1 = jsonObjectweather.getString("main");
                                    temprature1(day1);
                                }


                                // Days two to six repeat the same steps on entries 2 to 6, each
                                // writing its own numbered fields.
                                JSONObject jsondays2 = jsonArray.getJSONObject(2);
                                date2 =df.format(new Date(jsondays2.getLong("dt")*1000));

                                JSONObject jsontemp2=jsondays2.getJSONObject("temp");

                                day2=jsontemp2.getDouble("day");

                                JSONArray jsonArrayweather2 = jsondays2.getJSONArray("weather");

                                for (int j=0;j<jsonArrayweather2.length();j++)
                                {


                                    JSONObject jsonObjectweather2 = jsonArrayweather2.getJSONObject(j);
                                    descriptionday2 = jsonObjectweather2.getString("main");
                                    temprature2(day2);
                                }



                                JSONObject jsondays3 = jsonArray.getJSONObject(3);
                                date3 =df.format(new Date(jsondays3.getLong("dt")*1000));

                                JSONObject jsontemp3=jsondays3.getJSONObject("temp");

                                day3=jsontemp3.getDouble("day");

                                JSONArray jsonArrayweather3 = jsondays3.getJSONArray("weather");

                                for (int j=0;j<jsonArrayweather3.length();j++)
                                {


                                    JSONObject jsonObjectweather3 = jsonArrayweather3.getJSONObject(j);
                                    descriptionday3 = jsonObjectweather3.getString("main");
                                    temprature3(day3);
                                }



                                JSONObject jsondays4 = jsonArray.getJSONObject(4);
                                date4 =df.format(new Date(jsondays4.getLong("dt")*1000));

                                JSONObject jsontemp4=jsondays4.getJSONObject("temp");

                                day4=jsontemp4.getDouble("day");

                                JSONArray jsonArrayweather4 = jsondays4.getJSONArray("weather");

                                for (int j=0;j<jsonArrayweather4.length();j++)
                                {


                                    JSONObject jsonObjectweather4 = jsonArrayweather4.getJSONObject(j);
                                    descriptionday4 = jsonObjectweather4.getString("main");
                                    temprature4(day4);
                                }

                                JSONObject jsondays5 = jsonArray.getJSONObject(5);
                                date5 =df.format(new Date(jsondays5.getLong("dt")*1000));

                                JSONObject jsontemp5=jsondays5.getJSONObject("temp");

                                day5=jsontemp5.getDouble("day");

                                JSONArray jsonArrayweather5 = jsondays5.getJSONArray("weather");

                                for (int j=0;j<jsonArrayweather5.length();j++)
                                {


                                    JSONObject jsonObjectweather5 = jsonArrayweather5.getJSONObject(j);
                                    descriptionday5 = jsonObjectweather5.getString("main");
                                    temprature5(day5);
                                }

                                JSONObject jsondays6 = jsonArray.getJSONObject(6);
                                date6 =df.format(new Date(jsondays6.getLong("dt")*1000));

                                JSONObject jsontemp6=jsondays6.getJSONObject("temp");

                                day6=jsontemp6.getDouble("day");

                                JSONArray jsonArrayweather6 = jsondays6.getJSONArray("weather");

                                for (int j=0;j<jsonArrayweather6.length();j++)
                                {


                                    JSONObject jsonObjectweather6 = jsonArrayweather6.getJSONObject(j);
                                    descriptionday6 = jsonObjectweather6.getString("main");
                                    temprature6(day6);
                                }
                            }

                            // Runs once after the loop, when the fields for all six days are set,
                            // to rebuild the grid.
                            filldata();
                        } catch (Exception e) {
                            // Any parse failure is only printed, and the grid keeps what it showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP errors are logged and nothing on screen changes.
                        Log.e("LOG",error.toString());
                    }
                }
        );
        // A new queue is created on each call to this method. onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        // Volley runs the request off the main thread and calls the listeners back on it, so
        // onResponse can touch views directly.
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application context, the same one used for registration;
        // unregistering from a different context would throw.
        getApplicationContext().unregisterReceiver(receiver);
        // Stops the queue's dispatchers along with the activity.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Turns the six days' fields into grid entries, each with its date, an icon chosen from the
     * condition word, the temperature with a degree sign, and the word itself. Only clear, clouds,
     * rain and snow, in any case, produce an entry, so a day with drizzle or another condition is
     * left out. The checks are exclusive, so each day adds at most one entry.
     */
    public void filldata() {
        if(flag){
            // Connected path: the list is emptied first, so a rebuild shows exactly the matched
            // days.
            data.clear();
        // For example, descriptionday1 Clear with tempcoverted1 20 adds an entry for date1 with
        // the sunshine icon and the text 20°.
        if(descriptionday1.equalsIgnoreCase("clear")){
            data.add(new dataclass(date1,R.drawable.sunshine,tempcoverted1+"\u00B0",descriptionday1));}
        if(descriptionday1.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date1,R.drawable.clouds,tempcoverted1+"\u00B0",descriptionday1));}
        if(descriptionday1.equalsIgnoreCase("rain")){
            data.add(new dataclass(date1,R.drawable.rain,tempcoverted1+"\u00B0",descriptionday1));}
        if(descriptionday1.equalsIgnoreCase("snow")){
            data.add(new dataclass(date1,R.drawable.snow,tempcoverted1+"\u00B0",descriptionday1));}


        if(descriptionday2.equalsIgnoreCase("clear")){
            data.add(new dataclass(date2,R.drawable.sunshine,tempcoverted2+"\u00B0",descriptionday2));}
        if(descriptionday2.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date2,R.drawable.clouds,tempcoverted2+"\u00B0",descriptionday2));}
        if(descriptionday2.equalsIgnoreCase("rain")){
            data.add(new dataclass(date2,R.drawable.rain,tempcoverted2+"\u00B0",descriptionday2));}
        if(descriptionday2.equalsIgnoreCase("snow")){
            data.add(new dataclass(date2,R.drawable.snow,tempcoverted2+"\u00B0",descriptionday2));}


        if(descriptionday3.equalsIgnoreCase("clear")){
            data.add(new dataclass(date3,R.drawable.sunshine,tempcoverted3+"\u00B0",descriptionday3));}
        if(descriptionday3.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date3,R.drawable.clouds,tempcoverted3+"\u00B0",descriptionday3));}
        if(descriptionday3.equalsIgnoreCase("rain")){
            data.add(new dataclass(date3,R.drawable.rain,tempcoverted3+"\u00B0",descriptionday3));}
        if(descriptionday3.equalsIgnoreCase("snow")){
            data.add(new dataclass(date3,R.drawable.snow,tempcoverted3+"\u00B0",descriptionday3));}


        if(descriptionday4.equalsIgnoreCase("clear")){
            data.add(new dataclass(date4,R.drawable.sunshine,tempcoverted4+"\u00B0",descriptionday4));}
        if(descriptionday4.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date4,R.drawable.clouds,tempcoverted4+"\u00B0",descriptionday4));}
        if(descriptionday4.equalsIgnoreCase("rain")){
            data.add(new dataclass(date4,R.drawable.rain,tempcoverted4+"\u00B0",descriptionday4));}
        if(descriptionday4.equalsIgnoreCase("snow")){
            data.add(new dataclass(date4,R.drawable.snow,tempcoverted4+"\u00B0",descriptionday4));}



        if(descriptionday5.equalsIgnoreCase("clear")){
            data.add(new dataclass(date5,R.drawable.sunshine,tempcoverted5+"\u00B0",descriptionday5));}
        if(descriptionday5.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date5,R.drawable.clouds,tempcoverted5+"\u00B0",descriptionday5));}
        if(descriptionday5.equalsIgnoreCase("rain")){
            data.add(new dataclass(date5,R.drawable.rain,tempcoverted5+"\u00B0",descriptionday5));}
        if(descriptionday5.equalsIgnoreCase("snow")){
            data.add(new dataclass(date5,R.drawable.snow,tempcoverted5+"\u00B0",descriptionday5));}



        if(descriptionday6.equalsIgnoreCase("clear")){
            data.add(new dataclass(date6,R.drawable.sunshine,tempcoverted6+"\u00B0",descriptionday6));}
        if(descriptionday6.equalsIgnoreCase("clouds")){
            data.add(new dataclass(date6,R.drawable.clouds,tempcoverted6+"\u00B0",descriptionday6));}
        if(descriptionday6.equalsIgnoreCase("rain")){
            data.add(new dataclass(date6,R.drawable.rain,tempcoverted6+"\u00B0",descriptionday6));}
        if(descriptionday6.equalsIgnoreCase("snow")){
            data.add(new dataclass(date6,R.drawable.snow,tempcoverted6+"\u00B0",descriptionday6));}

        // A fresh adapter is set on each call rather than notifying an existing one.
        gridView.setAdapter(new adapterclass(this,data));}

        else {
            // Offline path: the same checks run without clearing, so new entries go after any
            // already in the list.
            if(descriptionday1.equalsIgnoreCase("clear")){
                data.add(new dataclass(date1,R.drawable.sunshine,tempcoverted1+"\u00B0",descriptionday1));}
            if(descriptionday1.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date1,R.drawable.clouds,tempcoverted1+"\u00B0",descriptionday1));}
            if(descriptionday1.equalsIgnoreCase("rain")){
                data.add(new dataclass(date1,R.drawable.rain,tempcoverted1+"\u00B0",descriptionday1));}
            if(descriptionday1.equalsIgnoreCase("snow")){
                data.add(new dataclass(date1,R.drawable.snow,tempcoverted1+"\u00B0",descriptionday1));}


            if(descriptionday2.equalsIgnoreCase("clear")){
                data.add(new dataclass(date2,R.drawable.sunshine,tempcoverted2+"\u00B0",descriptionday2));}
            if(descriptionday2.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date2,R.drawable.clouds,tempcoverted2+"\u00B0",descriptionday2));}
            if(descriptionday2.equalsIgnoreCase("rain")){
                data.add(new dataclass(date2,R.drawable.rain,tempcoverted2+"\u00B0",descriptionday2));}
            if(descriptionday2.equalsIgnoreCase("snow")){
                data.add(new dataclass(date2,R.drawable.snow,tempcoverted2+"\u00B0",descriptionday2));}


            if(descriptionday3.equalsIgnoreCase("clear")){
                data.add(new dataclass(date3,R.drawable.sunshine,tempcoverted3+"\u00B0",descriptionday3));}
            if(descriptionday3.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date3,R.drawable.clouds,tempcoverted3+"\u00B0",descriptionday3));}
            if(descriptionday3.equalsIgnoreCase("rain")){
                data.add(new dataclass(date3,R.drawable.rain,tempcoverted3+"\u00B0",descriptionday3));}
            if(descriptionday3.equalsIgnoreCase("snow")){
                data.add(new dataclass(date3,R.drawable.snow,tempcoverted3+"\u00B0",descriptionday3));}


            if(descriptionday4.equalsIgnoreCase("clear")){
                data.add(new dataclass(date4,R.drawable.sunshine,tempcoverted4+"\u00B0",descriptionday4));}
            if(descriptionday4.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date4,R.drawable.clouds,tempcoverted4+"\u00B0",descriptionday4));}
            if(descriptionday4.equalsIgnoreCase("rain")){
                data.add(new dataclass(date4,R.drawable.rain,tempcoverted4+"\u00B0",descriptionday4));}
            if(descriptionday4.equalsIgnoreCase("snow")){
                data.add(new dataclass(date4,R.drawable.snow,tempcoverted4+"\u00B0",descriptionday4));}



            if(descriptionday5.equalsIgnoreCase("clear")){
                data.add(new dataclass(date5,R.drawable.sunshine,tempcoverted5+"\u00B0",descriptionday5));}
            if(descriptionday5.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date5,R.drawable.clouds,tempcoverted5+"\u00B0",descriptionday5));}
            if(descriptionday5.equalsIgnoreCase("rain")){
                data.add(new dataclass(date5,R.drawable.rain,tempcoverted5+"\u00B0",descriptionday5));}
            if(descriptionday5.equalsIgnoreCase("snow")){
                data.add(new dataclass(date5,R.drawable.snow,tempcoverted5+"\u00B0",descriptionday5));}



            if(descriptionday6.equalsIgnoreCase("clear")){
                data.add(new dataclass(date6,R.drawable.sunshine,tempcoverted6+"\u00B0",descriptionday6));}
            if(descriptionday6.equalsIgnoreCase("clouds")){
                data.add(new dataclass(date6,R.drawable.clouds,tempcoverted6+"\u00B0",descriptionday6));}
            if(descriptionday6.equalsIgnoreCase("rain")){
                data.add(new dataclass(date6,R.drawable.rain,tempcoverted6+"\u00B0",descriptionday6));}
            if(descriptionday6.equalsIgnoreCase("snow")){
                data.add(new dataclass(date6,R.drawable.snow,tempcoverted6+"\u00B0",descriptionday6));}

            // Same adapter step as the connected path.
            gridView.setAdapter(new adapterclass(this,data));
        }

    }
    // Kelvin to whole degrees, cut at the decimal point
    public void temprature1(double d) {
        // Subtracting 273.15 and cutting the text at the decimal point truncates toward zero:
        // 293.65 gives about 20.5, shown as 20, and 269.65 gives about -3.5, shown as -3.
        tempcoverted1 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    /**
     * Same conversion as temprature1, applied to day two's field; the methods for days three to
     * six follow the same pattern.
     */
    public void temprature2(double d) {
        tempcoverted2 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    public void temprature3(double d) {
        tempcoverted3 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    public void temprature4(double d) {
        tempcoverted4 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    public void temprature5(double d) {
        tempcoverted5 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    public void temprature6(double d) {
        tempcoverted6 = String.valueOf(d - 273.15).split("\\.")[0];
    }

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest, so light
     * RAIN gives Light Rain. If the first word is empty, as with an empty string or a leading
     * space, the result is empty.
     */
    private String capitalizer(String word){
        String[] words = word.split(" ");
        StringBuilder sb = new StringBuilder();
        if (words[0].length() > 0) {
            // subSequence from index 1 keeps the rest of the word, so a one-letter word yields
            // just its capital.
            sb.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                // A single space is put back between words.
                sb.append(" ");
                sb.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
            }
        }
        return  sb.toString();
    }

}
