package com.midavia.anantsewagroup;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.DBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * Shows the member's receipt screen, enforces terms acceptance before receipt download and share,
 * builds the receipt, certificate and ID card PDFs, and shares the referral link.
 */
public class ReceiptActivity extends AppCompatActivity
{
    private Button btnClose;
    private TextView txtUserName,txtReceiptDOB,txtReceiptDOJ,txtReceiptTotalMem,txtReceiptTCContents,txtReceiptTC;
    private ProgressBar progressBar8;
    private CheckBox cb;
    private ImageView imageView9,ivPaymentReceiptShare, ivASGIDShare, ivMemCertiShare,ivPaymentReceiptDownload,ivASGIDDownload,ivMemCertiDownload;
    private String asgid,clientName="",client_mobileno="";
    private ImageView ivClose;
    Bitmap scaledbmp;
    Bitmap memcertibmp;
    private View btn_downloadidcard;
    ProgressDialog progressDialog;

    int pageHeight = 400;
    int pagewidth = 500;
    Bitmap bitmap,bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        txtUserName=findViewById(R.id.txtUserName);
        txtReceiptDOB=findViewById(R.id.txtReceiptDOB);
        txtReceiptDOJ=findViewById(R.id.txtReceiptDOJ);
        txtReceiptTotalMem=findViewById(R.id.txtReceiptTotalMem);
        txtReceiptTCContents=findViewById(R.id.txtReceiptTCContents);
        txtReceiptTC=findViewById(R.id.txtReceiptTC);
        btn_downloadidcard=findViewById(R.id.btn_downloadidcard);
        progressBar8=findViewById(R.id.progressBar8);
        cb=findViewById(R.id.checkBox);

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click on the box stores 1, whether it checks or unchecks it. Nothing in this
                // class writes 0 back, so acceptance lasts until the preferences are cleared.
                SharedPreferences preferences = getSharedPreferences("TOC", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("toc",1);
                // commit writes synchronously, so the download and share handlers read 1 from the
                // next click on.
                editor.commit();

                // custom dialog
                final Dialog dialog = new Dialog(ReceiptActivity.this);
                dialog.setContentView(R.layout.mydialog);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
                // Not cancelable, so the dialog closes only through its button, and that button is
                // also what hides the terms views.
                dialog.setCancelable(false);

                // dialog.findViewById searches only the dialog's layout, so reusing the btnClose
                // id does not clash with the activity's own button.
                Button btnSubmit=dialog.findViewById(R.id.btnClose);
                TextView txt_Dialog_Mess=dialog.findViewById(R.id.txtMessage);
                TextView txt_Dialog_Title=dialog.findViewById(R.id.txtPaySF);

                txt_Dialog_Title.setText("Welcome!");
                txt_Dialog_Title.setTextColor(Color.rgb(100,0,0));

                txt_Dialog_Mess.setText("Thanks For Accepting Terms and Conditions !!!");


                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        txtReceiptTC.setVisibility(View.GONE);
                        txtReceiptTCContents.setVisibility(View.GONE);
                        cb.setVisibility(View.GONE);
                    }
                });
                dialog.show();
            }
        });
        // On later visits, a stored acceptance hides the terms and the checkbox at startup.
        SharedPreferences preferences = getSharedPreferences("TOC", Context.MODE_PRIVATE);
        int toc = preferences.getInt("toc", 0);
        if(toc==1)
        {
            txtReceiptTC.setVisibility(View.GONE);
            txtReceiptTCContents.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);
        }


        imageView9=findViewById(R.id.imageView9);
        ivPaymentReceiptShare=findViewById(R.id.ivPaymentReceiptShare);
        ivASGIDShare=findViewById(R.id.ivASGIDShare);
        ivMemCertiShare=findViewById(R.id.ivMemCertiShare);

        ivPaymentReceiptDownload=findViewById(R.id.ivPaymentReceiptDownload);
        ivASGIDDownload=findViewById(R.id.ivASGIDDownload);
        ivMemCertiDownload=findViewById(R.id.ivMemCertiDownload);

        ivMemCertiDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateMemCertiPDF(false);
            }
        });

        ivMemCertiShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateMemCertiPDF(true);
            }
        });

        ivASGIDDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ReceiptActivity.this, "Comming Soon", Toast.LENGTH_SHORT).show();
            }
        });

        btnClose=findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ReceiptActivity.this, MainActivity.class);
                // Clearing the task means Back from MainActivity does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out );
            }
        });

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ReceiptActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out );
            }
        });

        // Storage permission is needed before any PDF is written to Downloads.
        if (checkPermission()){
            Toast.makeText(ReceiptActivity.this,"Permission Granted",Toast.LENGTH_SHORT).show();
        }
        else {
            requestPermission();
        }

        // Request code 1 is the only code that doInBackground handles. It loads the profile,
        // joining date and member count.
        PerformNetworkRequest request = new PerformNetworkRequest(1);
        request.execute();

        //Bitmap setup for reciept
        bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.plan_receipt);
        // Scaled to exactly 900x750, the receipt page size, so the background covers the whole
        // page from (0,0). If the page size changes, this size must change with it.
        scaledbmp =Bitmap.createScaledBitmap(bmp,900,750,false);
        //Bitmap setup for Member Certificate
        bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.mem_certi_back);
        // Scaled to 1400x600 to match the certificate page in generateMemCertiPDF.
        memcertibmp =Bitmap.createScaledBitmap(bmp,1400,600,false);


        ivPaymentReceiptDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("TOC", MODE_PRIVATE);
                int toc = preferences.getInt("toc", 0);
                // 0 means the terms have not been accepted. Download and share stay blocked until
                // the checkbox has been clicked.
                if(toc==0)
                {
                    showDialog("Notice!","Please Select the Terms and Conditions!!!");
                }
                else
                {
                    // Click handlers already run on the UI thread, so this block runs immediately
                    // rather than being queued.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //Creating PDF document
                            generatePDF();
                            showDialog("PDF Generated!","PDF File Generated Successfully.you can find it inside download folder.");
                        }
                    });
                }
            }
        });

        ivPaymentReceiptShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("TOC", MODE_PRIVATE);
                int toc = preferences.getInt("toc", 0);
                if(toc==0)
                {
                    showDialog("Notice!","Please Select the Terms and Conditions!!!");
                }
                else
                {
                    generateSharePDF();
                }
            }
        });

        ivASGIDShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("TOC", MODE_PRIVATE);
                int toc = preferences.getInt("toc", 0);
                if(toc==0)
                {
                    showDialog("Notice!","Please Select the Terms and Conditions!!!");
                }
                else
                {
                    //If not all upline members have been paid
                    if (DBHandler.paid_all_member_flag > 0) {
                        // custom dialog
                        final Dialog dialog = new Dialog(ReceiptActivity.this);
                        dialog.setContentView(R.layout.custom_dialog);
                        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        dialog.setCancelable(false);

                        Button btnClose = dialog.findViewById(R.id.btnClose);
                        TextView txt_Dialog_Mess = dialog.findViewById(R.id.txtMessage);

                        txt_Dialog_Mess.setText(
                                "Please gift all your upline society members with in given duration and " +
                                        "enable your invitation link , Thanks!");


                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }
                    //Otherwise share the invitation link
                    else
                    {
                        SharedPreferences loginPref = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
                        String mobno = loginPref.getString("mobileno", "");
                        SharedPreferences preferences1 = getSharedPreferences("ASGIDS", MODE_PRIVATE);
                        String asgids = preferences1.getString("asgId", "");

                        // A one-element array lets the inner callback assign the URL, because an
                        // anonymous class can only capture effectively final locals.
                        final String[] url = {""};

                        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://receipt-db.example");
                        rootNode.getReference("ReferralUrl").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                url[0] = snapshot.child("url").getValue(String.class);
                                // The second query starts only after the ReferralUrl read returns,
                                // so url[0] is set before the link is built.
                                rootNode.getReference("Logins").orderByChild("mobileno").equalTo(mobno).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot1) {
                                        // Like the registration lookup, this needs the Logins node
                                        // key to equal the mobile number.
                                        String asgIds = snapshot1.child(mobno).child("asgIds").getValue(String.class);

                                        // TextUtils.isEmpty covers both null and "". Either one
                                        // shows the registration toast instead of the share sheet.
                                        if (!TextUtils.isEmpty(asgIds)) {
                                            String urlLink = null;
                                            try {
                                                // UTF-8 form encoding turns a space into "+", so a
                                                // name "A B" is sent as "A+B".
                                                asgIds = URLEncoder.encode(asgIds, String.valueOf(StandardCharsets.UTF_8));
                                                String refName = URLEncoder.encode(clientName, String.valueOf(StandardCharsets.UTF_8));
                                                String refMob = URLEncoder.encode(client_mobileno, String.valueOf(StandardCharsets.UTF_8));

                                                urlLink = url[0] + "?ref_id=" + asgIds + "&ref_name=" + refName + "&ref_mob=" + refMob;
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                            Toast.makeText(ReceiptActivity.this, urlLink, Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("text/plain");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            String shareSubject = "Installation Link";
                                            String shareBody = urlLink;
                                            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject+" By ASG ID:"+asgIds);
                                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                            startActivity(Intent.createChooser(intent, "Installation Link!"));
                                        } else {
                                            Toast.makeText(ReceiptActivity.this, "ASGID Not Found, Please Complete Your Registration", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError error) {
                                        Toast.makeText(ReceiptActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                Toast.makeText(ReceiptActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }
        });

        btn_downloadidcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateMemIDCardPDF();
            }
        });
    }

    /**
     * Shows the shared message layout with a dark red title. It can only be closed through its
     * button.
     */
    private void showDialog(String msgTitle,String message) {

        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.mydialog);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        Button btnSubmit=dialog.findViewById(R.id.btnClose);
        TextView txt_Dialog_Mess=dialog.findViewById(R.id.txtMessage);
        TextView txt_Dialog_Title=dialog.findViewById(R.id.txtPaySF);

        txt_Dialog_Title.setText(msgTitle);
        txt_Dialog_Title.setTextColor(Color.rgb(100,0,0));

        txt_Dialog_Mess.setText(message);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a one-page 900x750 receipt from the stored plan, the ASGID and the loaded client
     * fields, saves it to Downloads and registers it as a download.
     */
    private void generatePDF() {

        // creating an object variable
        // for our PDF document.
        PdfDocument pdfDocument = new PdfDocument();

        // two variables for paint "paint" is used
        // for drawing shapes and we will use "title"
        // for adding text in our PDF file.
        Paint paint = new Paint();
        Paint title = new Paint();

        // we are adding page info to our PDF file
        // in which we will be passing our pageWidth,
        // pageHeight and number of pages and after that
        // we are calling it to create our PDF.
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(900,750, 1).create();

        // below line is used for setting
        // start page for our PDF file.
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);

        // creating a variable for canvas
        // from our page of PDF.
        Canvas canvas = myPage.getCanvas();
        // below line is used to draw our image on our PDF file.
        // the first parameter of our drawbitmap method is
        // our bitmap
        // second parameter is position from left
        // third parameter is position from top and last
        // one is our variable for paint.
        canvas.drawBitmap(scaledbmp, 0, 0, paint);

        // below line is used for adding typeface for
        // our text which we will be adding in our PDF file.
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // below line is used for setting text size
        // which we will be displaying in our PDF file.
        title.setTextSize(35);
        // below line is used for setting color
        // of our text inside our PDF file.
        title.setColor(ContextCompat.getColor(this, R.color.black));

        //Retrieving plan details from Plan Pref
        SharedPreferences planPref = getSharedPreferences("PLAN_PREF", MODE_PRIVATE);
        // A missing planCost reads as "0", not "", so a user with no saved plan still gets a
        // receipt with "0" as the cost.
        String planCost = planPref.getString("planCost", "0");
        String planPayDate = planPref.getString("planPayDate", "0");
        String planPayType = planPref.getString("planPayType", "0");
        String transectionNo = planPref.getString("transectionNo", "0");
        String planName = planPref.getString("planName", "");

        //Getting ASGID
        SharedPreferences asgIdsPref = getSharedPreferences("ASGIDS", MODE_PRIVATE);
        String asgID = asgIdsPref.getString("asgId", "0");

        // below line is used to draw text in our PDF file.
        // the first parameter is our text, second parameter
        // is position from start, third parameter is position from top
        // and then we are passing our variable of paint which is title.

        if(!TextUtils.isEmpty(planCost)) {
            // Baselines run 60 units apart from y 390 to 690, all at x 250, over the rows of the
            // background image.
            canvas.drawText(clientName, 250, 390, title);
            canvas.drawText(client_mobileno, 250, 450, title);
            canvas.drawText(asgID, 250, 510, title);
            canvas.drawText(planName, 250, 570, title);
            canvas.drawText(planCost, 250, 630, title);
            canvas.drawText(planPayDate, 250, 690, title);

            // below line is used to draw text in our PDF file.
            // the first parameter is our text, second parameter
            // is position from start, third parameter is position from top
            // and then we are passing our variable of paint which is title.
            if(!TextUtils.isEmpty(transectionNo))
            {
                System.out.println("Found");
                // The transaction number sits at the top of the page, y 150, over its own field in
                // the background image.
                canvas.drawText(transectionNo, 252, 150, title);
            }
            else
            {
                System.out.println("Not Found");
                canvas.drawText("Not Found", 252, 150, title);
            }

            // similarly we are creating another text and in this
            // we are aligning this text to center of our PDF file.
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title.setColor(ContextCompat.getColor(this, R.color.cb_errorRed));
            title.setTextSize(15);
            // below line is used for setting
            // our text to center of PDF.
            title.setTextAlign(Paint.Align.CENTER);
            // With CENTER alignment, x=450 is the midpoint of this text, the page midpoint.
            canvas.drawText("**This is App Generated Reciept.So no need for Signature", 450, 725, title);

            // after adding all attributes to our
            // PDF file we will be finishing our page.
            pdfDocument.finishPage(myPage);

            // below line is used to set the name of
            // our PDF file and its path.

            //Timestamp for the file name
            Calendar cal = Calendar.getInstance();
            // The stamp is now, to the second. Two saves within the same
            // second get the same name, and the second save overwrites the first.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String strDate = sdf.format(cal.getTime());

            // Writes into the shared Downloads folder, which is why onCreate asks for storage
            // permission.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Receipt" + client_mobileno+strDate+".pdf");

            try (FileOutputStream out = new FileOutputStream(file)) {
                // after creating a file name we will
                // write our PDF file to that location.
                pdfDocument.writeTo(out);


                Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // Registers the finished file with the system Downloads list. The last argument
                // shows a completion notification.
                dm.addCompletedDownload(file.getName(), file.getName(), true, "application/pdf",
                        file.getAbsolutePath(), file.length(), true);
            } catch (IOException e) {
                // below line is used
                // to handle error
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // after storing our pdf to that
            // location we are closing our PDF file.
            pdfDocument.close();
        }
        else
        {
            showDialog("Notice!","Membership Not Found.Please select a Plan at Next Login");
        }

    }

    /**
     * Same page as generatePDF, but the file is handed to the share sheet instead of being
     * registered as a download. Here planPayDate defaults to "".
     */
    private void generateSharePDF() {

        // creating an object variable
        // for our PDF document.
        PdfDocument pdfDocument = new PdfDocument();

        // two variables for paint "paint" is used
        // for drawing shapes and we will use "title"
        // for adding text in our PDF file.
        Paint paint = new Paint();
        Paint title = new Paint();

        // we are adding page info to our PDF file
        // in which we will be passing our pageWidth,
        // pageHeight and number of pages and after that
        // we are calling it to create our PDF.
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(900,750, 1).create();

        // below line is used for setting
        // start page for our PDF file.
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);

        // creating a variable for canvas
        // from our page of PDF.
        Canvas canvas = myPage.getCanvas();
        // below line is used to draw our image on our PDF file.
        // the first parameter of our drawbitmap method is
        // our bitmap
        // second parameter is position from left
        // third parameter is position from top and last
        // one is our variable for paint.
        canvas.drawBitmap(scaledbmp, 0, 0, paint);

        // below line is used for adding typeface for
        // our text which we will be adding in our PDF file.
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // below line is used for setting text size
        // which we will be displaying in our PDF file.
        title.setTextSize(35);
        // below line is used for setting color
        // of our text inside our PDF file.
        title.setColor(ContextCompat.getColor(this, R.color.black));

        //Retrieving plan details from Plan Pref
        SharedPreferences planPref = getSharedPreferences("PLAN_PREF", MODE_PRIVATE);
        String planCost = planPref.getString("planCost", "0");
        String planPayDate = planPref.getString("planPayDate", "");
        String transectionNo = planPref.getString("transectionNo", "0");
        String planName = planPref.getString("planName", "");

        //Getting ASGID
        SharedPreferences asgIdsPref = getSharedPreferences("ASGIDS", MODE_PRIVATE);
        String asgID = asgIdsPref.getString("asgId", "0");

        // below line is used to draw text in our PDF file.
        // the first parameter is our text, second parameter
        // is position from start, third parameter is position from top
        // and then we are passing our variable of paint which is title.

        if(!TextUtils.isEmpty(planCost)) {
            canvas.drawText(clientName, 250, 390, title);
            canvas.drawText(client_mobileno, 250, 450, title);
            canvas.drawText(asgID, 250, 510, title);
            canvas.drawText(planName, 250, 570, title);
            canvas.drawText(planCost, 250, 630, title);
            canvas.drawText(planPayDate, 250, 690, title);

            // below line is used to draw text in our PDF file.
            // the first parameter is our text, second parameter
            // is position from start, third parameter is position from top
            // and then we are passing our variable of paint which is title.
            if(!TextUtils.isEmpty(transectionNo))
            {
                System.out.println("Found");
                canvas.drawText(transectionNo, 252, 150, title);
            }
            else
            {
                System.out.println("Not Found");
                canvas.drawText("Not Found", 252, 150, title);
            }

            // similarly we are creating another text and in this
            // we are aligning this text to center of our PDF file.
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title.setColor(ContextCompat.getColor(this, R.color.cb_errorRed));
            title.setTextSize(15);
            // below line is used for setting
            // our text to center of PDF.
            title.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("**This is App Generated Reciept.So no need for Signature", 450, 725, title);

            // after adding all attributes to our
            // PDF file we will be finishing our page.
            pdfDocument.finishPage(myPage);

            // below line is used to set the name of
            // our PDF file and its path.

            //Timestamp for the file name
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String strDate = sdf.format(cal.getTime());

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Receipt" + client_mobileno+strDate+".pdf");

            try (FileOutputStream out = new FileOutputStream(file)) {
                // after creating a file name we will
                // write our PDF file to that location.
                pdfDocument.writeTo(out);

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority must match the FileProvider declared for this app, and its paths
                // must cover the public Downloads folder. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.midavia.anantsewagroup.provider", file);
                shareIntent.setDataAndType(contentUri, URLConnection.guessContentTypeFromName(file.getName()));
                // Without this grant, the app picked in the chooser cannot read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share File"));

            } catch (IOException e) {
                // below line is used
                // to handle error
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // after storing our pdf to that
            // location we are closing our PDF file.
            pdfDocument.close();
        }
        else
        {
            showDialog("Notice!","Membership Not Found.Please select a Plan at Next Login");
        }

    }

    /**
     * One-page 1400x600 certificate using the memcertibmp background. The name is drawn with a
     * "Mr." prefix. With share, the saved file is also handed to the share sheet.
     */
    private void generateMemCertiPDF(boolean share) {

        // creating an object variable
        // for our PDF document.
        PdfDocument pdfDocument = new PdfDocument();

        // two variables for paint "paint" is used
        // for drawing shapes and we will use "title"
        // for adding text in our PDF file.
        Paint paint = new Paint();
        Paint title = new Paint();

        // we are adding page info to our PDF file
        // in which we will be passing our pageWidth,
        // pageHeight and number of pages and after that
        // we are calling it to create our PDF.
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(1400,600, 1).create();

        // below line is used for setting
        // start page for our PDF file.
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);

        // creating a variable for canvas
        // from our page of PDF.
        Canvas canvas = myPage.getCanvas();
        // below line is used to draw our image on our PDF file.
        // the first parameter of our drawbitmap method is
        // our bitmap
        // second parameter is position from left
        // third parameter is position from top and last
        // one is our variable for paint.
        canvas.drawBitmap(memcertibmp, 0, 0, paint);

        // below line is used for adding typeface for
        // our text which we will be adding in our PDF file.
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // below line is used for setting text size
        // which we will be displaying in our PDF file.
        title.setTextSize(25);
        // below line is used for setting color
        // of our text inside our PDF file.
        title.setColor(ContextCompat.getColor(this, R.color.black));

        //Retrieving plan details from Plan Pref
        SharedPreferences planPref = getSharedPreferences("PLAN_PREF", MODE_PRIVATE);
        String planPayDate = planPref.getString("planPayDate", "0");
        // The default "0" means a missing plan name still passes the check below and prints "0".
        String planName = planPref.getString("planName", "0");


        // below line is used to draw text in our PDF file.
        // the first parameter is our text, second parameter
        // is position from start, third parameter is position from top
        // and then we are passing our variable of paint which is title.

        if(!TextUtils.isEmpty(planName)) {
            // Drawn at size 25. The fields after it switch to size 20 in the right-hand column at
            // x 1050 to 1080.
            canvas.drawText("Mr."+clientName, 130, 325, title);

            title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            title.setTextSize(20);

            canvas.drawText(asgid, 1050, 325, title);



            canvas.drawText(planName, 1050, 405, title);
            canvas.drawText(planPayDate, 1080, 480, title);

            // after adding all attributes to our
            // PDF file we will be finishing our page.
            pdfDocument.finishPage(myPage);

            // below line is used to set the name of
            // our PDF file and its path.

            //Timestamp for the file name
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String strDate = sdf.format(cal.getTime());


            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MemCerti" + client_mobileno+strDate+".pdf");

            try (FileOutputStream out = new FileOutputStream(file)) {
                // after creating a file name we will
                // write our PDF file to that location.
                pdfDocument.writeTo(out);


                Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.addCompletedDownload(file.getName(), file.getName(), true, "application/pdf",
                        file.getAbsolutePath(), file.length(), true);
                if (share) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.midavia.anantsewagroup.provider", file);
                    shareIntent.setDataAndType(contentUri, URLConnection.guessContentTypeFromName(file.getName()));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share File"));
                }
            } catch (IOException e) {
                // below line is used
                // to handle error
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // after storing our pdf to that
            // location we are closing our PDF file.
            pdfDocument.close();
        }
        else
        {
            showDialog("Notice!","Plan Not Found.Please select a Plan at Next Login");
        }

    }

    /**
     * One-page 1400x700 ID card with an optional profile photo, saved to Downloads.
     */
    private void generateMemIDCardPDF() {

        // creating an object variable
        // for our PDF document.
        PdfDocument pdfDocument = new PdfDocument();

        // two variables for paint "paint" is used
        // for drawing shapes and we will use "title"
        // for adding text in our PDF file.
        Paint paint = new Paint();
        Paint title = new Paint();

        // we are adding page info to our PDF file
        // in which we will be passing our pageWidth,
        // pageHeight and number of pages and after that
        // we are calling it to create our PDF.
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(1400,700, 1).create();

        // below line is used for setting
        // start page for our PDF file.
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);

        // creating a variable for canvas
        // from our page of PDF.
        Canvas canvas = myPage.getCanvas();
        bmp = BitmapFactory.decodeResource(getResources(),R.mipmap.id_card);
        // Scaled to the 1400x700 ID card page so the background fills it. A local, so the
        // memcertibmp field keeps the certificate background.
        Bitmap idcardbmp =Bitmap.createScaledBitmap(bmp,1400,700,false);
        // below line is used to draw our image on our PDF file.
        // the first parameter of our drawbitmap method is
        // our bitmap
        // second parameter is position from left
        // third parameter is position from top and last
        // one is our variable for paint.
        canvas.drawBitmap(idcardbmp, 0, 0, paint);

        // below line is used for adding typeface for
        // our text which we will be adding in our PDF file.
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // below line is used for setting text size
        // which we will be displaying in our PDF file.
        title.setTextSize(35);
        // below line is used for setting color
        // of our text inside our PDF file.
        title.setColor(ContextCompat.getColor(this, R.color.black));

        //Retrieving plan details from Plan Pref
        SharedPreferences planPref = getSharedPreferences("PLAN_PREF", MODE_PRIVATE);
        String planPayDate = planPref.getString("planPayDate", "0");
        String planName = planPref.getString("planName", "0");

        // below line is used to draw text in our PDF file.
        // the first parameter is our text, second parameter
        // is position from start, third parameter is position from top
        // and then we are passing our variable of paint which is title.

        if(!TextUtils.isEmpty(planName)) {
            // The name is drawn first at size 35, then the paint drops to 30 for the other fields.
            // Left fields sit at x 300 and the contact block at x 870.
            canvas.drawText("Mr."+clientName, 300, 250, title);

            title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            title.setTextSize(30);

            canvas.drawText(asgid, 300, 320, title);

            canvas.drawText(planName, 300, 390, title);
            canvas.drawText(planPayDate, 870, 490, title);
            canvas.drawText(client_mobileno, 870, 545, title);

            //Getting Email from Pref
            SharedPreferences OthersPref = getSharedPreferences("OTHERS_PREF", MODE_PRIVATE);
            // "Not Found" is printed on the card when no email was saved.
            String email = OthersPref.getString("email", "Not Found");
            canvas.drawText(email, 870, 595, title);

            // drawing the profile picture on the card
                System.out.println("Bitmap1");

            // the profile picture may not be loaded yet
            if (bitmap != null) {
                // Scaled to 203x186 and drawn at (112,442), so it fills the box from x 112 to 315
                // and from y 442 to 628.
                idcardbmp =Bitmap.createScaledBitmap(bitmap,203,186,false);
                System.out.println("Bitmap2");
                canvas.drawBitmap(idcardbmp, 112, 442, paint);
            }
            System.out.println("Bitmap3");
            pdfDocument.finishPage(myPage);

            // below line is used to set the name of
            // our PDF file and its path.

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String strDate = sdf.format(cal.getTime());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MemIDCard" + client_mobileno+strDate+".pdf");

            try (FileOutputStream out = new FileOutputStream(file)) {
                // after creating a file name we will
                // write our PDF file to that location.
                pdfDocument.writeTo(out);


                Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.addCompletedDownload(file.getName(), file.getName(), true, "application/pdf",
                        file.getAbsolutePath(), file.length(), true);
            } catch (IOException e) {
                // below line is used
                // to handle error
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // after storing our pdf to that
            // location we are closing our PDF file.
            pdfDocument.close();
        }
        else
        {
            // Reached only when the stored planName is empty. Its default is "0", not "".
            showDialog("Notice!","Plan Not Found.Please select a Plan at Next Login");
        }

    }


    /**
     * True only when both read and write storage permissions are granted.
     */
    private boolean checkPermission(){
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(ReceiptActivity.this, new String[]{WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE},

                PERMISSION_REQUEST_CODE);
    }
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result means the request was interrupted. The activity then stays open
                // without any message.
                if (grantResults.length > 0){
                    boolean writeExtStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExtStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // If either permission is refused, the activity closes.
                    if (writeExtStorage && readExtStorage){
                        Toast.makeText(ReceiptActivity.this,"Permission Granted..",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(ReceiptActivity.this,"Permission Denined.",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Runs the Firebase lookups for this screen. The progress dialog covers only the time spent
     * attaching listeners, not the time until the data arrives.
     */
    private class PerformNetworkRequest extends AsyncTask<Void, Void, String> {

        int requestCode;


        PerformNetworkRequest(int requestCode) {
            this.requestCode = requestCode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ReceiptActivity.this);
            progressDialog.setTitle("Processing Data");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try
            {
                // Any other request code only shows and then dismisses the progress dialog.
                if (requestCode == 1)
                {
                    SharedPreferences preferences = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
                    client_mobileno = preferences.getString("mobileno", "");
                    SharedPreferences preferences1 = getSharedPreferences("ASGIDS", MODE_PRIVATE);
                    asgid=preferences1.getString("asgId", "");

                    FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://receipt-db.example");
                    rootNode.getReference("RegistrationNew").orderByChild("client_mobileno").equalTo(client_mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Children of the query result are keyed by node key, so the record is
                            // found only when the node key under RegistrationNew equals the mobile
                            // number itself.
                            String selfieStr = snapshot.child(client_mobileno).child("selfieUrl").getValue(String.class);
                            clientName = snapshot.child(client_mobileno).child("clientName").getValue(String.class);
                            String dob = snapshot.child(client_mobileno).child("date_of_birth").getValue(String.class);
                            // This local shadows the asgid field. The certificate and ID card draw
                            // the field, which holds the value read from the ASGIDS preferences,
                            // not this one.
                            final String asgid=snapshot.child(client_mobileno).child("asgid").getValue(String.class);

                            //Getting data of joining from ASGID Table
                            rootNode.getReference("ASGIDS").orderByChild("asgId").equalTo(asgid).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    String id_generate_date = snapshot.child(asgid).child("id_generate_date").getValue(String.class);
                                    if(id_generate_date==null)
                                    {
                                        txtReceiptDOJ.setText("Date of Joining:None");
                                    }
                                    else {
                                        // Keeps only the text before the first space, so a value
                                        // in the form "<date> <time>" shows just the date. The
                                        // value needs at least one non-space character, or
                                        // nextToken throws NoSuchElementException.
                                        StringTokenizer stringTokenizer = new StringTokenizer(id_generate_date);
                                        String dateOnly = stringTokenizer.nextToken(" ");
                                        txtReceiptDOJ.setText("Date of Joining:" + dateOnly);
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    Toast.makeText(ReceiptActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Firebase delivers these callbacks on the main thread, which is why
                            // they can set views directly. doInBackground returns as soon as the
                            // listeners are attached, so the progress dialog closes before any of
                            // this data arrives.
                            if(selfieStr==null)
                            {
                                Toast.makeText(ReceiptActivity.this, "Profile Picture Not Found", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Glide.with(ReceiptActivity.this)
                                        .load(selfieStr)
                                        .placeholder(R.drawable.male)
                                        .error(R.drawable.male)
                                        .into(imageView9);

                                Glide.with(ReceiptActivity.this).asBitmap().load(selfieStr).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // Glide finishes this load later, on its own schedule.
                                        // Until it does, bitmap stays null and the ID card is
                                        // drawn without a photo.
                                        bitmap = resource;
                                    }
                                });
                            }
                            if(clientName==null)
                            {
                                txtUserName.setText("Client Name is not Available in Database for this Mobile Number");
                            }
                            else
                            {
                                txtUserName.setText(clientName);

                            }
                            if(dob==null)
                            {
                                txtReceiptDOB.setText("Date of Birth:None");
                            }
                            else
                            {
                                txtReceiptDOB.setText("Date of Birth:"+dob);
                            }

                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            Toast.makeText(ReceiptActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });

                    rootNode.getReference("Logins").orderByChild("mobileno").equalTo(client_mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // childAsgIds is one comma-separated string, not a list node. A
                            // missing value shows 0 members.
                            String childAsgIds=snapshot.child(client_mobileno).child("childAsgIds").getValue(String.class);
                            int count =0;
                            if(childAsgIds==null)
                            {
                                txtReceiptTotalMem.setText("Total Members:"+count);
                            }
                            else
                            {
                                if(!childAsgIds.isEmpty())
                                {
                                    // Counts the comma-separated IDs that are not empty. For
                                    // example, "A1,,A2," counts 2: the middle empty entry is
                                    // skipped and split drops the trailing one.
                                    String[] childAsgId = childAsgIds.split(",");
                                    for(String asgd:childAsgId)
                                    {
                                        if(!asgd.isEmpty())
                                        {
                                            count++;
                                        }
                                    }
                                }
                                txtReceiptTotalMem.setText("Total Members:"+count);

                            // The default "0" matches no plan below. An unknown plan, or a null
                            // childAsgIds, leaves the name colour as it is.
                            String planName = getSharedPreferences("PLAN_PREF", MODE_PRIVATE).getString("planName", "0");
                                // Green #007500 once the member count reaches the plan's threshold
                                // (Platinum 9, Gold 7, Tester 5), orange #FFA500 below it. For
                                // example, Gold with 7 members shows green and with 6 shows
                                // orange.
                                if(planName.equals("Platinum Membership"))
                                {
                                    if(count>=9)
                                    {
                                        txtUserName.setTextColor(Color.parseColor("#007500"));
                                    }
                                    else {
                                        txtUserName.setTextColor(Color.parseColor("#FFA500"));
                                    }
                                }
                                else if(planName.equals("Gold Membership"))
                                {
                                    if(count>=7)
                                    {
                                        txtUserName.setTextColor(Color.parseColor("#007500"));
                                    }
                                    else {
                                        txtUserName.setTextColor(Color.parseColor("#FFA500"));
                                    }
                                }
                                else if(planName.equals("Tester Membership"))
                                {
                                    if(count>=5)
                                    {
                                        txtUserName.setTextColor(Color.parseColor("#007500"));
                                    }
                                    else {
                                        txtUserName.setTextColor(Color.parseColor("#FFA500"));
                                    }
                                }
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(ReceiptActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
