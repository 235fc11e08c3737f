/*
 * Lists past transfers and can turn any one of them into a one-page PDF receipt saved in the
 * public Downloads folder. getView fills five text views from the MoneyTransferModel at that
 * position and wires a button that passes the same model's values to generatePDF. generatePDF
 * draws a scaled background image plus the sender and transfer details at fixed coordinates. It
 * writes the file under a name built from the sender's stored mobile number and the current time,
 * then registers it with DownloadManager as a completed download.
 */
package com.midavia.anantsewagroup.Database;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.midavia.anantsewagroup.PreviousDonationActivity;
import com.midavia.anantsewagroup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PreviousDonationAdapter extends ArrayAdapter<MoneyTransferModel> {

    PreviousDonationActivity mCtx;
    int listLayoutRes;
    List<MoneyTransferModel> moneyTransferList;
    /**
     * Shared by all rows and overwritten on every getView call; the click handler reads from the
     * captured model, not from these fields.
     */
    TextView txtReceiverMobno,txtReceiverName,txtReceiverUpiId,txtAmount,txtTransDate;

    public PreviousDonationAdapter( PreviousDonationActivity mCtx, int listLayoutRes,  List<MoneyTransferModel> moneyTransferList) {
        super(mCtx, listLayoutRes, moneyTransferList);

        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.moneyTransferList = moneyTransferList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(listLayoutRes, null);

        // Final so the click listener below can capture this row's model.
        final MoneyTransferModel moneyTransferModel = moneyTransferList.get(position);

        txtReceiverMobno = view.findViewById(R.id.txtReceiverMobno);
        txtReceiverName = view.findViewById(R.id.txtReceiverName);
        txtReceiverUpiId = view.findViewById(R.id.txtReceiverUpiId);
        txtAmount = view.findViewById(R.id.txtAmount);
        txtTransDate = view.findViewById(R.id.txtTransDate);

        Button btnDownloadReceipt = view.findViewById(R.id.btnDownloadReceipt);

        txtReceiverMobno.setText(moneyTransferModel.getReceiverMobno());
        txtReceiverName.setText(moneyTransferModel.getReceiverName());
        txtReceiverUpiId.setText(moneyTransferModel.getReceiverUpiId());
        txtAmount.setText(moneyTransferModel.getAmount());
        txtTransDate.setText(moneyTransferModel.getTransDate());

        btnDownloadReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generatePDF(moneyTransferModel.getReceiverMobno(), moneyTransferModel.getReceiverName(), moneyTransferModel.getReceiverUpiId(),
                        moneyTransferModel.getAmount(), moneyTransferModel.getTransDate());
            }
        });


        return view;
    }

    private void generatePDF(String receiverMobno, String receiverName, String receiverUpiId, String amount, String transDate) {
        int pageHeight = 750;
        int pagewidth = 900;

        // The background is stretched to exactly 900 by 750 so it covers the whole page; the text
        // coordinates below assume this size.
        Bitmap myBitmapToBeDrawn = BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.coin_transfer_receipt);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(myBitmapToBeDrawn, pagewidth, pageHeight, false);

        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint title = new Paint();

        // Page number 1; the document only ever holds this single page.
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();

        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
        Canvas canvas = myPage.getCanvas();

        canvas.drawBitmap(scaledBitmap, 0, 0, paint);

        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        title.setTextSize(35);
        title.setColor(ContextCompat.getColor(mCtx, R.color.black));

        // The sender's number comes from login preferences. If it is missing, the empty string
        // draws nothing and leaves the file name without a number.
        SharedPreferences preferences = mCtx.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE);
        String mobileNumberFromSharedPref = preferences.getString("mobileno", "");
        // Each detail line sits 60 units below the previous one, from y 390 down to 690, all in
        // black at text size 35.
        canvas.drawText(mobileNumberFromSharedPref, 320, 390, title);  //SenderMobileNo
        canvas.drawText(receiverMobno, 330, 450, title);  //ReceiverMobileNo
        canvas.drawText(receiverName, 300, 510, title); //ReceiverName
        canvas.drawText(receiverUpiId, 300, 570, title); //ReceiverUPIID
        canvas.drawText(amount, 250, 630, title); //Amount
        canvas.drawText(transDate, 250, 690, title); //TransDate

        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        title.setColor(ContextCompat.getColor(mCtx, R.color.cb_errorRed));
        title.setTextSize(15);
        // With centre alignment, x 250 is the middle of the footer text, not its left edge.
        title.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("**This is App Generated Reciept.So no need for Signature", 250, 725, title);

        // The page must be finished before writeTo, which does not accept a document that still
        // has an open page.
        pdfDocument.finishPage(myPage);

        Calendar c = Calendar.getInstance();
        // The timestamp has one-second resolution, so two receipts for the same sender in the same
        // second get the same name and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String stringDate = sdf.format(c.getTime());
        File file = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS), "CoinTrans"+mobileNumberFromSharedPref + stringDate + ".pdf");

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            pdfDocument.writeTo(outputStream);
            outputStream.close();
            Toast.makeText(mCtx, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
            DownloadManager m = (DownloadManager) mCtx.getSystemService(Context.DOWNLOAD_SERVICE);
            // Both flags are true, so the file is media-scannable and a completion notification is
            // shown; the length passed is the size just written.
            m.addCompletedDownload(file.getName(), file.getName(), true, "application/pdf",
                    file.getAbsolutePath(), file.length(), true);
        } catch (IOException e) {
            // A write failure is only reported as a toast, and nothing is registered with
            // DownloadManager.
            Toast.makeText(mCtx, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Closed whether or not the write succeeded, releasing the document's resources.
        pdfDocument.close();
    }
}
