/*
 * Collects the signed-in client's personal and family details, checks them, saves them to a
 * Firebase Realtime Database node keyed by the client's mobile number, and then moves on. On
 * start, onCreate reads the mobile number from the login preferences, pre-fills the form through
 * readPersonalDetails when a connection is available, and subscribes to the City and State lists
 * that feed the two spinners. All six date fields share one date-set listener, and the cal_id
 * field records which field opened the dialog. The Next button checks the required fields in a
 * fixed order, writes a PersonalDetailsHelperClass record plus a local summary, and then opens
 * document verification or the main screen, depending on a status kept in another preferences
 * file.
 */
package com.midavia.anantsewagroup;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.midavia.anantsewagroup.Database.PersonalDetailsHelperClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The form's values live in two places: the text widgets hold names, while the date strings are
 * kept in the String fields below, because the date text views show a "DOB:" prefix that must not
 * be saved.
 */
public class PersonalDetailsActivity extends AppCompatActivity {

    private static final String TAG = "PersonalDetailsActivity";
    /**
     * txtCityName1 is the free-text city box that is shown only while the city spinner holds
     * "Others"; txtAnniversary is an EditText that opens a date dialog instead of taking typed
     * input.
     */
    private EditText txtClientName, txtFatherName,txtMotherName,txtBrotherName,txtSisterName,txtCityName1,txtAnniversary;
    /**
     * Both spinners are filled from database lists, so their items arrive asynchronously after
     * onCreate returns.
     */
    private PowerSpinnerView txtCityName,txtStateName;
    private Button btnNext;
    private TextView txtClientDOB,txtFatheDOB,txtMotherDOB,txtBrotherDOB,txtSisterDOB;
    private ImageView ivClientDOB,ivFatherDOB,ivMotherDOB,ivBrotherDOB,ivSisterDOB,ivClose;
    private ProgressBar progressBar4;
    private ConstraintLayout constraintLayout;
    /**
     * Filled from LOGIN_PREF in onCreate and used as the lookup key for pre-filling; it stays
     * empty when no mobile number was stored.
     */
    String client_mobileno="";
    /**
     * A single listener serves every date dialog, and cal_id tells it which field the picked date
     * belongs to.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * 1 is the client, 2 the father, 3 the mother, 4 the brother, 5 the sister and 6 the
     * anniversary. Each dialog opener sets it just before showing its dialog, and the listener
     * reads it when a date is confirmed.
     */
    int cal_id=0;
    /**
     * Each holds a date as month/day/year with no zero padding, or an empty string until a date is
     * picked. A read from the database can also make them null.
     */
    private String clientDOB="",fatherDOB="",motherDOB="",brotherDOB="",sisterDOB="",anniv="";
    private boolean record_found=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        txtClientName=findViewById(R.id.txtClientName);
        txtFatherName=findViewById(R.id.txtFatherName);
        txtMotherName=findViewById(R.id.txtMotherName);
        txtBrotherName=findViewById(R.id.txtBrotherName);
        txtSisterName=findViewById(R.id.txtSisterName);
        txtCityName=findViewById(R.id.txtCityName);
        txtStateName=findViewById(R.id.txtStateName);
        txtCityName1 =findViewById(R.id.txtCityName1);
        txtAnniversary=findViewById(R.id.txtAnniversary);
        ivClientDOB=findViewById(R.id.ivClientDOB);
        ivFatherDOB=findViewById(R.id.ivFatherDOB);
        ivMotherDOB=findViewById(R.id.ivMotherDOB);
        ivBrotherDOB=findViewById(R.id.ivBrotherDOB);
        ivSisterDOB=findViewById(R.id.ivSisterDOB);
        txtClientDOB=findViewById(R.id.txtClientDOB);
        txtFatheDOB=findViewById(R.id.txtFatheDOB);
        txtMotherDOB=findViewById(R.id.txtMotherDOB);
        txtBrotherDOB=findViewById(R.id.txtBrotherDOB);
        txtSisterDOB=findViewById(R.id.txtSisterDOB);
        progressBar4=findViewById(R.id.progressBar4);
        btnNext=findViewById(R.id.btnClose);
        ivClose=findViewById(R.id.ivClose);
        constraintLayout=findViewById(R.id.personalConstriantLayout);
        // The same preference file and key are read again on save, but that later read has a
        // different fallback value.
        SharedPreferences preferences = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
        client_mobileno = preferences.getString("mobileno", "");//"" is the default value.

        // The stored record is fetched only when api.checkInternet passes; otherwise the form
        // starts empty and the progress bar stays in its layout state.
        if(api.checkInternet(PersonalDetailsActivity.this)){
            progressBar4.setVisibility(View.VISIBLE);
          readPersonalDetails(client_mobileno);
        }

        FirebaseDatabase database= FirebaseDatabase.getInstance("https://sample-project.firebasedatabase.example");

        // addValueEventListener keeps firing on every change under City, so the spinner items are
        // replaced each time that node changes, and this full list is not filtered by state.
        DatabaseReference myRef = database.getReference().child("City");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> cityList = new ArrayList<String>();
                // City children keep their display name under the key "Name", with a capital N.
                for(final DataSnapshot snapshot: dataSnapshot.getChildren()){
                    String name = snapshot.child("Name").getValue(String.class);
                    cityList.add(name);
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity.this,
                        android.R.layout.simple_spinner_item, cityList);
                dataAdapter.setDropDownViewResource
                        (android.R.layout.simple_list_item_1);

                // The spinner takes the plain list directly, and duplicate names are listed as
                // many times as they occur.
                txtCityName.setItems(cityList);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        FirebaseDatabase database1= FirebaseDatabase.getInstance("https://sample-project.firebasedatabase.example");

        // States load the same way as cities, and each change under State replaces the whole list.
        DatabaseReference myRef1 = database1.getReference().child("State");
        myRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> stateList = new ArrayList<String>();
                for(final DataSnapshot snapshot: dataSnapshot.getChildren()){
                    // State children keep their name under the lower-case key "name", unlike
                    // cities.
                    String name = snapshot.child("name").getValue(String.class);
                    stateList.add(name);
                }
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(PersonalDetailsActivity.this,
                        android.R.layout.simple_spinner_item, stateList);
                dataAdapter1.setDropDownViewResource
                        (android.R.layout.simple_list_item_1);

                txtStateName.setItems(stateList);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




        // Choosing "Others" shows the free-text city box, and any other choice hides it. The save
        // step then reads the box only in the "Others" case.
        txtCityName.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable String oldItem, int newIndex, String newItem) {
                if(newItem.equals("Others"))
                    txtCityName1.setVisibility(View.VISIBLE);
                else
                    txtCityName1.setVisibility(View.GONE);
            }
        });

        // Picking a state attaches a new listener on the whole City node, downloads it, and keeps
        // only the cities whose "state" value exactly matches the chosen state's text.
        txtStateName.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable String oldItem, int newIndex, String newItem) {
                Toast.makeText(PersonalDetailsActivity.this, newItem + " selected!", Toast.LENGTH_SHORT).show();
                FirebaseDatabase database= FirebaseDatabase.getInstance("https://sample-project.firebasedatabase.example");

                DatabaseReference myRef = database.getReference().child("City");
                myRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<String> cityList = new ArrayList<String>();

                        // Every city is logged to standard output along with its state while the
                        // list is filtered.
                        for(final DataSnapshot snapshot: dataSnapshot.getChildren()){
                            String name = snapshot.child("Name").getValue(String.class);
                            String stateName=snapshot.child("state").getValue(String.class);
                            System.out.println(name+" , "+stateName);
                            // The match is an exact, case-sensitive comparison of strings, so a
                            // city whose state text differs in case or spacing is left out.
                            if(stateName.equals(newItem)) {
                                cityList.add(name);
                                System.out.println(name +" added for "+newItem);
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PersonalDetailsActivity.this,
                                android.R.layout.simple_spinner_item, cityList);
                        dataAdapter.setDropDownViewResource
                                (android.R.layout.simple_list_item_1);

                        // This replaces the earlier city list, including the full list from
                        // onCreate, with the filtered one.
                        txtCityName.setItems(cityList);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
        });

        // Dispatches the picked date to the field chosen by cal_id. The client, father and mother
        // branches also check a minimum age before they accept the date.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker gives months counting from zero, so one is added for display; picking
                // day 5 of the third month arrives as month 2 and builds the string "3/5/"
                // followed by the year.
                month = month + 1;
                Log.d(TAG, "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);

                String date = month + "/" + day + "/" + year;
                // The old error on the field is cleared first, so a valid pick made after a
                // rejected one leaves no stale error behind.
                if(cal_id==1) {
                    txtClientDOB.setError(null);

                    // The month is turned back to zero-based for GregorianCalendar, which counts
                    // months from zero.
                    Calendar dob = new GregorianCalendar(year, month - 1, day);
                    //Get current date
                    Calendar today = new GregorianCalendar();
                    today.setTime(new Date());

                    //decide and show correct message: born after this day 18 years ago
                    today.add(Calendar.YEAR, -18);
                    // The cutoff is today's date moved back 18 years. A birth date on exactly that
                    // day is not after it and is accepted, while one a day later is rejected, and
                    // the stored clientDOB keeps its previous value.
                    if (dob.after(today)) {
                        // Show error with message if age is less than 18 years
                        txtClientDOB.setError("Age Must be 18 Years or Greater");
                        Snackbar.make(constraintLayout, "Age Must be 18 Years or Greater", Snackbar.LENGTH_LONG)
                                .setTextColor(Color.WHITE)
                                .show();
                    } else {
                        txtClientDOB.setText("DOB:" + date);
                        clientDOB=date;
                    }
                }
                else if(cal_id==2){
                    txtFatheDOB.setError(null);
                    Calendar dob = new GregorianCalendar(year, month - 1, day);
                    //Get current date
                    Calendar today = new GregorianCalendar();
                    today.setTime(new Date());

                    //decide and show correct message: born after this day 21 years ago
                    today.add(Calendar.YEAR, -21);
                    // Works like the client check with a 21-year cutoff, and a rejected pick
                    // leaves fatherDOB unchanged.
                    if (dob.after(today)) {
                        // Show error with message if age is less than 21 years
                        txtFatheDOB.setError("Age Must be 21 Years or Greater");
                        Snackbar.make(constraintLayout, "Age Must be 21 Years or Greater", Snackbar.LENGTH_LONG)
                                .setTextColor(Color.WHITE)
                                .show();
                    } else {
                        txtFatheDOB.setText("DOB:" + date);
                        fatherDOB=date;
                    }
                }
                else if(cal_id==3){
                    txtMotherDOB.setError(null);
                    Calendar dob = new GregorianCalendar(year, month - 1, day);
                    //Get current date
                    Calendar today = new GregorianCalendar();
                    today.setTime(new Date());

                    //decide and show correct message: born after this day 21 years ago
                    today.add(Calendar.YEAR, -21);
                    // Works like the father check, with the same 21-year cutoff for the mother.
                    if (dob.after(today)) {
                        // Show error with message if age is less than 21 years
                        txtMotherDOB.setError("Age Must be 21 Years or Greater");

                        Snackbar.make(constraintLayout, "Age Must be 21 Years or Greater", Snackbar.LENGTH_LONG)
                                .setTextColor(Color.WHITE)
                                .show();

                    } else {
                        txtMotherDOB.setText("DOB:" + date);
                        motherDOB=date;
                    }
                }
                else if(cal_id==4){
                    // Brother, sister and anniversary dates are accepted with no age check.
                    txtBrotherDOB.setText("DOB:" + date);
                    brotherDOB=date;
                }
                else if(cal_id==5){
                    txtSisterDOB.setText("DOB:" + date);
                    sisterDOB=date;
                }
                else if(cal_id==6){
                    // Unlike the other fields, the anniversary text has no "DOB:" prefix.
                    txtAnniversary.setText( date);
                    anniv=date;
                }

            }
        };
        // Each date opener starts its dialog on today's date and must set cal_id before it shows
        // the dialog. Otherwise the shared listener would file the date under whichever field was
        // picked last.
        ivClientDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=1;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                // The window background is made transparent so that only the Holo dialog's own
                // panel shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // Same pattern as the client opener, with cal_id 2 sending the date to the father's field.
        ivFatherDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=2;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        ivMotherDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=3;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        ivBrotherDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=4;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        ivSisterDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=5;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // The anniversary EditText opens the dialog on click as well as on focus. A focusable
        // view's first tap in touch mode only gives it focus without a click, so the focus
        // listener covers that first tap.
        txtAnniversary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                cal_id=6;
                DatePickerDialog dialog = new DatePickerDialog(
                        PersonalDetailsActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        txtAnniversary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus opens the dialog; losing focus does nothing.
                if(b){
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    cal_id=6;
                    DatePickerDialog dialog = new DatePickerDialog(
                            PersonalDetailsActivity.this,
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                            mDateSetListener, year, month, day);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            }
        });
        // The checks run in a fixed order: client name, client DOB, father name, father DOB,
        // mother name, mother DOB. Only the first failure is reported, and nothing is saved until
        // all six pass. Siblings, city, state and anniversary are optional.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are trimmed before the check, so input made only of spaces counts as
                // empty.
                if(TextUtils.isEmpty(txtClientName.getText().toString().trim())){
                    txtClientName.setError("Please Enter Name");
                    Snackbar.make(constraintLayout, "Please Enter Name", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }
                else if(TextUtils.isEmpty(clientDOB)){
                    txtClientDOB.setError("Please Enter DOB");
                    Snackbar.make(constraintLayout, "Please Enter Your DOB", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }
                else if(TextUtils.isEmpty(txtFatherName.getText().toString().trim())){
                    txtFatherName.setError("Please Enter Father Name");
                    Snackbar.make(constraintLayout, "Please Enter Father Name", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }
                else if(TextUtils.isEmpty(fatherDOB)){
                    txtFatheDOB.setError("Please Enter DOB");
                    Snackbar.make(constraintLayout, "Please Enter Father DOB", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }
                else if(TextUtils.isEmpty(txtMotherName.getText().toString().trim())){
                    txtMotherName.setError("Please Enter Mother Name");
                    Snackbar.make(constraintLayout, "Please Enter Mother Name", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }
                else if(TextUtils.isEmpty(motherDOB)){
                    txtMotherDOB.setError("Please Enter DOB");
                    Snackbar.make(constraintLayout, "Please Enter Mother DOB", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .show();
                }


                else{
                    // The record is written under PersonalDetails/<mobile number>, which is the
                    // same child path that readPersonalDetails reads back.
                    FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project.firebasedatabase.example");
                    DatabaseReference reference = rootNode.getReference("PersonalDetails");
                    SharedPreferences preferences = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);

                    // Here the fallback when no number is stored is "1111111111", while onCreate
                    // falls back to an empty string.
                    String mobileNo = preferences.getString("mobileno", "1111111111");
                    String clientName=txtClientName.getText().toString().trim();
                    String fatherName=txtFatherName.getText().toString().trim();
                    String motherName=txtMotherName.getText().toString().trim();
                    String brotherName=txtBrotherName.getText().toString().trim();
                    String sisterName=txtSisterName.getText().toString().trim();
                    // The spinner's shown text is used as the city; it is empty if nothing was
                    // picked or restored.
                    String cityName=txtCityName.getText().toString().trim();
                    // For "Others", the typed city replaces the spinner text and is taken as
                    // typed, without trimming.
                    if(cityName.equals("Others"))
                        cityName=txtCityName1.getText().toString();
                    String stateName=txtStateName.getText().toString().trim();
                    // The arguments are positional, so their order must match the
                    // PersonalDetailsHelperClass constructor; note that state comes before city
                    // here.
                    PersonalDetailsHelperClass helperClass=new PersonalDetailsHelperClass(mobileNo,clientName,fatherName,motherName,brotherName,sisterName,stateName,cityName,clientDOB,fatherDOB,motherDOB,brotherDOB,sisterDOB,anniv);
                    // setValue overwrites the whole child for this number and runs asynchronously.
                    // The code below does not wait for it to finish.
                    reference.child(mobileNo).setValue(helperClass);
                    // Writes a local summary of the saved details to PERSONAL_PREF; saved_status
                    // "1" marks that the details have been submitted.
                    SharedPreferences preferences1 = getSharedPreferences("PERSONAL_PREF", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences1.edit();
                    editor.putString("saved_status", "1");
                    editor.putString("clientName", clientName);
                    editor.putString("clientDOB", clientDOB);
                    editor.putString("cityName", cityName);
                    editor.putString("stateName", stateName);
                    // commit writes synchronously, so the values are on disk before the next
                    // screen starts.
                    editor.commit();

                    SharedPreferences preferences2 = getSharedPreferences("DOCUMENT_PREF", MODE_PRIVATE);
                    String saved_status=preferences2.getString("saved_status","");
                    // Only a stored DOCUMENT_PREF status of exactly "0" leads to document
                    // verification. A missing key reads as "" and, like any other value, goes to
                    // MainActivity.
                    if(saved_status.equals("0")){
                        Intent intent=new Intent(PersonalDetailsActivity.this,DocumentVerificationActivity.class);
                        startActivity(intent);
                    }
                    else{
                        Intent intent=new Intent(PersonalDetailsActivity.this,MainActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

        // Closing starts MainActivity without saving and without finishing this activity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalDetailsActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });


    }
    /**
     * Fills the form from the stored record once, reading the fields into this activity's date
     * Strings and into the widgets, and hides the progress bar afterwards.
     */
    private void readPersonalDetails(String client_mobileno){
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-project.firebasedatabase.example");
        DatabaseReference reference = database.getReference("PersonalDetails");

        // The query matches records whose clientId_mobileNo field equals the number, and the
        // result snapshot is then read through the child named by that same number, the key used
        // when saving.
        Query checkUser = reference.orderByChild("clientId_mobileNo").equalTo(client_mobileno);

        // A single-value listener runs once and then detaches, so later database edits do not
        // refresh the form.
        checkUser.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String brotherName, cityName, clientName, fatherName,motherName, sisterName,stateName;
                // When nothing matches, every value here is null. The DOB fields then stay null,
                // and TextUtils.isEmpty treats null as empty, so the Next checks still report them
                // as missing.
                anniv = snapshot.child(client_mobileno).child("anniv").getValue(String.class);
                brotherDOB=snapshot.child(client_mobileno).child("brotherDOB").getValue(String.class);
                brotherName=snapshot.child(client_mobileno).child("brotherName").getValue(String.class);
                cityName=snapshot.child(client_mobileno).child("cityName").getValue(String.class);
                stateName=snapshot.child(client_mobileno).child("stateName").getValue(String.class);
                clientDOB=snapshot.child(client_mobileno).child("clientDOB").getValue(String.class);
                clientName=snapshot.child(client_mobileno).child("clientName").getValue(String.class);
                fatherDOB=snapshot.child(client_mobileno).child("fatherDOB").getValue(String.class);
                fatherName=snapshot.child(client_mobileno).child("fatherName").getValue(String.class);
                motherDOB=snapshot.child(client_mobileno).child("motherDOB").getValue(String.class);
                motherName=snapshot.child(client_mobileno).child("motherName").getValue(String.class);
                sisterDOB=snapshot.child(client_mobileno).child("sisterDOB").getValue(String.class);
                sisterName=snapshot.child(client_mobileno).child("sisterName").getValue(String.class);


                    // Date views receive the raw stored string without the "DOB:" prefix that a
                    // fresh pick adds.
                    txtClientName.setText(clientName);
                    txtFatherName.setText(fatherName);
                    txtMotherName.setText(motherName);
                    txtBrotherName.setText(brotherName);
                    txtSisterName.setText(sisterName);
                    txtCityName1.setText(cityName);
                    txtAnniversary.setText(anniv);
                    txtClientDOB.setText(clientDOB);
                    txtFatheDOB.setText(fatherDOB);
                    txtMotherDOB.setText(motherDOB);
                    txtBrotherDOB.setText(brotherDOB);
                    txtSisterDOB.setText(sisterDOB);
                    // The stored city and state are set as spinner text without being matched
                    // against the loaded lists; the same city also goes into the free-text box.
                    txtCityName.setText(cityName);
                    txtStateName.setText(stateName);
                    record_found=true;
                // The progress bar shown in onCreate is hidden only here or in onCancelled.
                progressBar4.setVisibility(View.GONE);
            }


            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read shows the error message and hides the progress bar; the form keeps
                // whatever it held.
                Toast.makeText( PersonalDetailsActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                progressBar4.setVisibility(View.GONE);
            }
        });
    }


}
