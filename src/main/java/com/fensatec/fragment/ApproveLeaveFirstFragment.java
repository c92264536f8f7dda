/*
 * Shows pending leave requests in a swipe-to-refresh RecyclerView and builds the approve or reject
 * dialog for one of them. The adapter gets this fragment, so rows can call back into callActivity,
 * which opens a detail screen, or OTPDialog. OTPDialog reads the request at the given index from
 * the shared Application.approveLeaveMain list, pre-fills both date fields and sets the dialog's
 * mode from the heading text. On confirm it wraps the request data in a JSON object under "Model"
 * and passes the string to FragmentApproveLeaveActivity's callApi. The two date pickers share
 * state through the fragment's date fields, so the from date sets the upto picker's start and its
 * earliest allowed day.
 */
package com.fensatec.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensatec.adapters.FragmentApprooveAdapter;
import com.fensatec.ams.FragmentApproveLeaveActivity;
import com.fensatec.ams.FullViewApproveLeave;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.fensatec.models.ApproveLeaveMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveLeaveFirstFragment extends Fragment {
    /**
     * Static handle to the instance whose view was created most recently; onCreateView reassigns
     * it each time.
     */
    public static ApproveLeaveFirstFragment oneFragment;
    public FragmentApprooveAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Midnight of the current from date. The upto picker uses it as its earliest selectable day.
     */
    private Date chosenDate;
    private int selectedDay, selectedMonth, selectedYear;
    private EditText remark, select_from_date_calci, select_upto_calci;
    /**
     * Date strings kept alongside the fields. Values parsed from the request are zero-padded
     * yyyy-MM-dd, but picker values are not padded: month index 2 and day 5 become "-3-5".
     */
    private String FromDate, UptoDate;
    /**
     * Kept so that opening a new dialog cancels any dialog still showing.
     */
    private AlertDialog alertDialog;
    private boolean isFromDateSelected = false;
    /**
     * Picker seed values with zero-based months, as Calendar and DatePicker expect.
     */
    int mYearFrom, mMonthFrom, mDayFrom;
    int mYearupto, mMonthUpto, mDayUpto;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ApproveLeaveFirstFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Publishes this instance before the adapter is built.
        oneFragment = ApproveLeaveFirstFragment.this;
        adapter = new FragmentApprooveAdapter(ApproveLeaveFirstFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.simpleSwipeRefreshLayout);
        // The listener body is empty, so a swipe runs no reload from this fragment.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        return view;
    }

    /**
     * Sets the shared Application flag before launching. The "pos" and "titleName" extras carry
     * the list index and title to the detail screen.
     */
    public void callActivity(int position, String titleName) {

        Application.isCallApproveLeaveApi = true;
        Intent intent = new Intent(getActivity(), FullViewApproveLeave.class);
        intent.putExtra("pos", position);
        intent.putExtra("titleName", titleName);
        startActivity(intent);
    }

    /**
     * adapterPosition must be a valid index into the shared pending list, because every lookup
     * below uses it without a bounds check. headtexts picks the mode: "Rejected" for reject,
     * "without" for accept without remark, and anything else for accept with remark.
     */
    public void OTPDialog(final Activity mContext, final String headtexts, final int adapterPosition) {
        AlertDialog.Builder
                builder = new AlertDialog.Builder(mContext, 0);
        LayoutInflater inflater = mContext.getLayoutInflater();
        final View promptView = inflater.inflate(R.layout.popup_approve_remark, null);
        // A dialog that is still open is cancelled, so only one is showing at a time.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        builder.setView(promptView);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // This resource background replaces the transparent drawable set a few lines above.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.inset_pop_approve);
        // This mode is overwritten by the always-hidden mode set before show, so the keyboard
        // setting that applies is the later one.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView input_otp = promptView.findViewById(R.id.textview);
        TextView headText = promptView.findViewById(R.id.headText);
        TextView listview = promptView.findViewById(R.id.listview);
        TextView tv_remarks_title = promptView.findViewById(R.id.tv_remarks_title);
        TextView tv_from_date_title = promptView.findViewById(R.id.tv_from_date_title);
        TextView tv_upto_date_title = promptView.findViewById(R.id.tv_upto_date_title);
        final LinearLayout cal_pop = promptView.findViewById(R.id.cal_pop);
        select_from_date_calci = promptView.findViewById(R.id.select_from_date_calci);
        select_upto_calci = promptView.findViewById(R.id.select_upto_calci);
        // Fields show the stored dates converted for display. These texts, not FromDate or
        // UptoDate, are what the confirm button sends.
        select_from_date_calci.setText(Application.convertIsoDatetoSpecificFormat(Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getFromDate()));
        select_upto_calci.setText(Application.convertIsoDatetoSpecificFormat(Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getUptoDate()));

        headText.setText(headtexts);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date = null;
        try {
            // DateFormat.parse(String) reads only the leading yyyy-MM-dd part and ignores any
            // trailing text such as a time portion.
            date1 = format.parse(Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getFromDate());
            date = format.parse(Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getUptoDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        FromDate = format.format(date1);
        // Re-formats the parsed date and splits it. A month field of 03 becomes 3, and the
        // subtraction turns it into the zero-based month 2.
        String[] output = format.format(date1).split("-");
        mYearFrom = Integer.parseInt(output[0]);
        mMonthFrom = Integer.parseInt(output[1]) - 1;
        mDayFrom = Integer.parseInt(output[2]);

        UptoDate = format.format(date);
        String[] output1 = format.format(date).split("-");
        mYearupto = Integer.parseInt(output1[0]);
        mMonthUpto = Integer.parseInt(output1[1]) - 1;
        mDayUpto = Integer.parseInt(output1[2]);

        Calendar calendar = Calendar.getInstance();
        // Zeroing the time first clears the milliseconds, which set(...) leaves untouched, so
        // chosenDate is exactly midnight in the default time zone.
        calendar.setTimeInMillis(0);

        calendar.set(mYearFrom, mMonthFrom, mDayFrom, 0, 0, 0);
        chosenDate = calendar.getTime();
        remark = promptView.findViewById(R.id.remark);
        Button acceptOTP = promptView.findViewById(R.id.button_ok);
        Button btn_emt_cnl = promptView.findViewById(R.id.button_cancel);
        // The mode is also stored in the static Application.headTextApprove, and the confirm
        // handler reads it again at click time.
        if (headtexts.contains("Rejected")) {
            // In reject mode the date fields are shown greyed and disabled, so the request's own
            // dates are what get submitted.
            Application.headTextApprove = "Rejected";
            cal_pop.setVisibility(View.VISIBLE);
            input_otp.setVisibility(View.GONE);
            select_from_date_calci.setTextColor(getActivity().getResources().getColor(R.color.text_color_light));
            select_upto_calci.setTextColor(getActivity().getResources().getColor(R.color.text_color_light));
            select_from_date_calci.setEnabled(false);
            select_upto_calci.setEnabled(false);
            select_from_date_calci.setFocusable(false);
            select_from_date_calci.setClickable(false);
            select_upto_calci.setClickable(false);
            select_upto_calci.setFocusable(false);
            acceptOTP.setText("Reject");
        } else {
            // Accept without remark hides the remark input and its title. The confirm handler then
            // sends an empty remark without checking.
            if (headtexts.contains("without")) {
                Application.headTextApprove = "without";
                remark.setVisibility(View.GONE);
                tv_remarks_title.setVisibility(View.GONE);
                input_otp.setVisibility(View.VISIBLE);
                cal_pop.setVisibility(View.GONE);
                acceptOTP.setText("Accept");
            } else {
                Application.headTextApprove = "Acccept";
                input_otp.setVisibility(View.GONE);
                cal_pop.setVisibility(View.VISIBLE);
                acceptOTP.setText("Accept");
            }

        }

        // A second pass over the same heading picks the illustration and overrides the button
        // labels set above. For example, "Rejected Leave" first sets "Reject", and this pass
        // changes it to "SUBMIT".
        if (headtexts.contains("Accept without Remark")) {
            listview.setBackgroundResource(R.drawable.ic_modal_without_comment);
            acceptOTP.setText("OK");
            btn_emt_cnl.setText("CANCEL");
        } else if (headtexts.contains("Accepted Remarks")) {
            listview.setBackgroundResource(R.drawable.ic_modal_thankyou);
            acceptOTP.setText("SUBMIT");
            btn_emt_cnl.setText("CANCEL");
        } else if (headtexts.contains("Rejected Leave")) {
            listview.setBackgroundResource(R.drawable.ic_modal_reject);
            acceptOTP.setText("SUBMIT");
            btn_emt_cnl.setText("CANCEL");
        }

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_emt_cnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        select_from_date_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the from field was tapped. No code shown in this file reads the flag.
                isFromDateSelected = true;
                Calendar c = Calendar.getInstance();
                int pYear = c.get(Calendar.YEAR);
                int pMonth = c.get(Calendar.MONTH);
                int pDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog;
                // The picker opens at the request's original from date, because mYearFrom and its
                // partners are set only when the dialog is built.
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                FromDate = year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth;
                                // A picked from date also becomes the upto picker's starting date.
                                mYearupto = year;
                                mMonthUpto = monthOfYear;
                                mDayUpto = dayOfMonth;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(0);
                                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                // Updating chosenDate moves the upto picker's minimum to the new
                                // from date the next time that picker opens.
                                chosenDate = calendar.getTime();
                                // The field shows the date in the US medium style, with an
                                // abbreviated month name, not in yyyy-MM-dd form.
                                String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate);
                                select_from_date_calci.setText(formattedDate);
                            }
                        }, mYearFrom, mMonthFrom, mDayFrom);

                datePickerDialog.show();

            }
        });
        select_upto_calci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int pYear = c.get(Calendar.YEAR);
                int pMonth = c.get(Calendar.MONTH);
                int pDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog;
                // The picker opens at the upto seed, which is either the request's upto date or
                // the most recently picked from date.
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                UptoDate = year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(0);
                                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                Date pickedDate = calendar.getTime();
                                String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(pickedDate);
                                select_upto_calci.setText(formattedDate);
                            }
                        }, mYearupto, mMonthUpto, mDayUpto);
                // The upto date cannot be earlier than the chosen from date
                datePickerDialog.getDatePicker().setMinDate(chosenDate.getTime());
                datePickerDialog.show();
            }
        });
        acceptOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the mode stored when this dialog was built, not the heading
                // text directly.
                if (Application.headTextApprove.equalsIgnoreCase("without")) {

                    JSONObject inventoryObject = new JSONObject();
                    JSONObject parentObject = new JSONObject();
                    try {
                        inventoryObject.put("LeaveRequestId", Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getLeaveRequestId());
                        // The dates sent are the display strings from the fields, so their format
                        // depends on whether they were pre-filled or picked.
                        inventoryObject.put("FromDate", select_from_date_calci.getText().toString().trim());
                        inventoryObject.put("UptoDate", select_upto_calci.getText().toString());
                        inventoryObject.put("Remarks", "");
                        // Response code 2 marks a rejection and 1 an acceptance, judged from the
                        // heading text.
                        if (headtexts.contains("Rejected")) {
                            inventoryObject.put("Response", "2");
                        } else {
                            inventoryObject.put("Response", "1");
                        }
                        // Takes the approver id from the first entry of the shared user data,
                        // which must not be empty.
                        inventoryObject.put("ApprovedById", Application.userData.get(0).getUserId());
                        inventoryObject.put("Status", "0");

                        // The server payload is the request object wrapped under the "Model" key.
                        parentObject.put("Model", inventoryObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String number = parentObject.toString();
                    System.out.println("Levae approve Data" + number);
                    // Sends through the activity's static instance, then closes the dialog. No
                    // result is waited for here.
                    FragmentApproveLeaveActivity.fragmentApproveLeaveActivity.callApi(number);
                    alertDialog.dismiss();
                } else {
                    // The check uses the untrimmed text, so a remark of only spaces passes and is
                    // sent trimmed to an empty string.
                    if (!remark.getText().toString().isEmpty()) {
                        JSONObject inventoryObject = new JSONObject();
                        JSONObject parentObject = new JSONObject();
                        try {
                            inventoryObject.put("LeaveRequestId", Application.approveLeaveMain.getApprovePendingDataArrayList().get(adapterPosition).getLeaveRequestId());
                            inventoryObject.put("FromDate", select_from_date_calci.getText().toString().trim());
                            inventoryObject.put("UptoDate", select_upto_calci.getText().toString());
                            inventoryObject.put("Remarks", remark.getText().toString().trim());
                            if (headtexts.contains("Rejected")) {
                                inventoryObject.put("Response", "2");
                            } else {
                                inventoryObject.put("Response", "1");
                            }
                            inventoryObject.put("ApprovedById", Application.userData.get(0).getUserId());
                            inventoryObject.put("Status", "0");

                            parentObject.put("Model", inventoryObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String number = parentObject.toString();
                        System.out.println("Levae approve Data" + number);
                        FragmentApproveLeaveActivity.fragmentApproveLeaveActivity.callApi(number);
                        alertDialog.dismiss();
                    } else {
                        // The dialog stays open so the user can type a remark. The toast uses the
                        // application context and is placed at the top.
                        Toast toast = Toast.makeText(Application._appContext, "Please enter remark", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        alertDialog.show();
    }
}
