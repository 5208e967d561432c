/*
 * Shows saved scan history in a RecyclerView, one barcode_list_row per BarcodeHistoryObj, with a
 * type label, the barcode's displayValue, a reformatted date and a type icon. The adapter keeps
 * the list reference it is given, so list order is on-screen order. The Context used for labels is
 * captured in onCreateViewHolder, which RecyclerView calls before binding any holder.
 */
package com.sollalin.driver_license_scanner.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.sollalin.driver_license_scanner.Model.BarcodeHistoryObj;
import com.sollalin.driver_license_scanner.R;

import java.util.ArrayList;

public class BarcodeAdapter extends RecyclerView.Adapter<BarcodeAdapter.MyViewHolder> {

    private ArrayList<BarcodeHistoryObj> barcodeList;
    /**
     * Set from the parent in onCreateViewHolder rather than in the constructor, so it stays null
     * until the first holder is created.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, displayValue, dateTime;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            // The ids genre and year hold the display value and the date respectively.
            displayValue = view.findViewById(R.id.genre);
            dateTime = view.findViewById(R.id.year);
            imageView = view.findViewById(R.id.imageView);
        }
    }


    /**
     * Stores the reference without copying, so changes to that list show only after the
     * RecyclerView is notified.
     */
    public BarcodeAdapter(ArrayList<BarcodeHistoryObj> barcodeList) {
        this.barcodeList = barcodeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.barcode_list_row, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Barcode barcode = barcodeList.get(position).getBarcode();
        String dateTime = barcodeList.get(position).getDateTime().trim();

        try {
            // Swaps the first two characters for the month name and keeps the rest. Example: text
            // starting "07" becomes the name for 7 followed by the text from index 2 on. Text such
            // as "7/..." fails parseInt, and text shorter than two characters fails substring;
            // either way the exception is caught and the date shows unchanged.
            int monthInt = Integer.parseInt(dateTime.substring(0, 2).trim());
            dateTime = UtilsTimeDate.monthNumberToName(context, monthInt) + dateTime.substring(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The barcode must be non-null: a null one would throw here, outside the try.
        holder.title.setText(BarCodeUtils.barcodeTypeDataChk(context, barcode.valueFormat));
        holder.displayValue.setText(barcode.displayValue);
        holder.dateTime.setText(dateTime);
        holder.imageView.setImageResource(barcodeTypeIcon(barcode.valueFormat));
    }

    @Override
    public int getItemCount() {
        return barcodeList.size();
    }


    /**
     * Any value outside CONTACT_INFO to DRIVER_LICENSE keeps the QR code icon.
     */
    private int barcodeTypeIcon(int valueFormatInt) {
        // The cases match barcodeTypeDataChk, so each labeled type also gets its own icon.
        int s = R.drawable.ic_qrcode;
        switch (valueFormatInt) {
            case Barcode.CONTACT_INFO:
                s = R.drawable.history_contact;
                break;
            case Barcode.EMAIL:
                s = R.drawable.history_email;
                break;
            case Barcode.ISBN:
                s = R.drawable.history_isbn;
                break;
            case Barcode.PHONE:
                s = R.drawable.history_phone;
                break;
            case Barcode.PRODUCT:
                s = R.drawable.history_product;
                break;
            case Barcode.SMS:
                s = R.drawable.history_sms;
                break;
            case Barcode.TEXT:
                s = R.drawable.history_text;
                break;
            case Barcode.URL:
                s = R.drawable.history_weblink;
                break;
            case Barcode.WIFI:
                s = R.drawable.history_wifi;
                break;
            case Barcode.GEO:
                s = R.drawable.history_geo_location;
                break;
            case Barcode.CALENDAR_EVENT:
                s = R.drawable.history_calendar;
                break;
            case Barcode.DRIVER_LICENSE:
                s = R.drawable.history_driving_license;
                break;
        }
        return s;
    }
}
