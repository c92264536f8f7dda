/*
 * Shows a Places autocomplete search screen that closes as soon as a place is picked or the back
 * image is tapped. onCreate initializes the Places SDK if it is not set up yet, then configures
 * the layout's AutocompleteSupportFragment to return only each place's ID and name. The chosen
 * place is printed to standard output and is not passed back to the caller.
 */
package com.fensatec.ams.conveyance_new.search_address;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.ams.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;

public class AutoCompleteSearchAddressActivity extends AppCompatActivity {
    ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_auto_complete_search_address_activity);

        img_back = (ImageView) findViewById(R.id.img_back);

        // Initialize Places.
        if (!Places.isInitialized()) {
            // Runs only when the SDK has not been initialized, so later launches in the same
            // process reuse the first setup.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Only ID and NAME were requested above, so these are the only fields this code
                // can rely on being set.
                System.out.println("Place: " + place.getName() + ", " + place.getId());
                finish();
            }


            @Override
            public void onError(Status status) {

            }
        });

        // The back image finishes the activity the same way a selection does.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
