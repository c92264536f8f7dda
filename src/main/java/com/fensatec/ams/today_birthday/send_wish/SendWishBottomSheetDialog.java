/*
 * Bottom sheet for writing a birthday wish to the person whose name and image URL are read from
 * MainActivity's static fields. onCreate applies the sheet theme before the dialog exists, and
 * onCreateView inflates the layout and loads the avatar. It also wires the close button and the
 * send button. A non-blank wish is handed to MainActivity.mainActivity.callSendWishAPI, so those
 * static fields and that instance must be set before the sheet is shown.
 */
package com.fensatec.ams.today_birthday.send_wish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.ams.MainActivity;
import com.fensatec.ams.R;
import com.fensatec.common.Application;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendWishBottomSheetDialog extends BottomSheetDialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.send_wish_botttomsheet_dialog, container, false);

        ImageButton crossbottom_sheet = (ImageButton) view.findViewById(R.id.cross_bottom_sheet);
        EditText edtTextWish = (EditText) view.findViewById(R.id.edt_text_wish);
        Button btn_send_wish = (Button) view.findViewById(R.id.btn_send_wish);
        CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
        TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);


        //---------- handle cross action
        crossbottom_sheet.setOnClickListener(view1 -> {

            // Closing only dismisses the sheet and discards any text typed so far.
            dismiss();
        });


        //---------- set image on circle imageview
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avtar_birthday);
        requestOptions.error(R.drawable.ic_avtar_birthday);

        // Uses the same pattern as the birthday list: the stored image URL, then "?", then the
        // account token.
        String url = MainActivity.bday_user_image_url + "?" + Application.GetAccountSASToken();

        // Glide is bound to the image view's own context rather than the fragment, and the
        // placeholder drawable also serves as the error image.
        Glide.with(ivUser.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(ivUser);



        //---------- setup user name on bottom sheet dialog
        tvUserName.setText(MainActivity.bday_user_name);

        btn_send_wish.setOnClickListener(view1 -> {


            // The text is trimmed before the empty check, so input made only of spaces, such as "
            // ", becomes "" and produces the toast instead of an API call.
            String wish = edtTextWish.getText().toString().trim();
            if (!wish.isEmpty()) {
                // The sheet is not dismissed here, so it stays open after the wish is handed on.
                MainActivity.mainActivity.callSendWishAPI(wish);

            } else {

                Toast.makeText(getContext(), "Please write something ", Toast.LENGTH_SHORT).show();
            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the bottom sheet theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }
}
