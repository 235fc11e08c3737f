/*
 * Shows one reward picture chosen by the "id" string extra on the launching intent. The values "1"
 * to "6" map in order to slide11 through slide66.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ShowRewardActivity extends AppCompatActivity {

    ImageView imageView22;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_reward);

        String id=getIntent().getStringExtra("id");
        imageView22=findViewById(R.id.imageView22);
        // Any id outside "1" to "6" matches no branch, so imageView22 keeps whatever its layout
        // sets. For example, "7" changes nothing.
        if(id.equals("1")){
            imageView22.setImageResource(R.drawable.slide11);
        }else if(id.equals("2")){
            imageView22.setImageResource(R.drawable.slide22);
        }else if(id.equals("3")){
            imageView22.setImageResource(R.drawable.slide33);
        }else if(id.equals("4")){
            imageView22.setImageResource(R.drawable.slide44);
        }else if(id.equals("5")){
            imageView22.setImageResource(R.drawable.slide55);
        }else if(id.equals("6")){
            imageView22.setImageResource(R.drawable.slide66);
        }
    }
}
