/*
 * Collects order, billing and optional delivery details for a payment and passes them on as Intent
 * extras. onCreate inflates the layout and binds the views through init. It then fills name,
 * phone, address and email from the "login" shared preferences, and onStart stamps a fresh random
 * order id. A checkbox shows or hides the delivery section. onClick reads every field, requires a
 * non-empty amount besides fixed access, merchant and currency values, and starts the web view
 * activity with gateway parameters, return addresses and the product's price, name and id.
 */
package com.norbebex.book.ccavenue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.book.R;
import com.norbebex.book.Utility.ServiceUtility;

public class InitialScreenActivitys extends AppCompatActivity {

    private EditText billingCity;
    /**
     * Opened on the "login" preferences file and read once in onCreate to pre-fill the billing
     * fields.
     */
    SharedPreferences sharedPreferences;

    /**
     * Copies of the saved profile values; a missing key gives an empty string, so the matching
     * field starts blank.
     */
    String name, contact, address, email;
    CheckBox checkBox;
    LinearLayout shiping;

    /**
     * Looks up every view this screen uses, so it must run after setContentView; earlier,
     * findViewById would return null and the setText calls would fail. It also puts the incoming
     * "price" extra into the amount field, the value onClick treats as required.
     */
    private void init() {

        orderId = findViewById(R.id.orderId);


        billingName = findViewById(R.id.billingName);

        billingAddress = findViewById(R.id.billingAddress);
        billingTel = findViewById(R.id.billingTel);
        amount = findViewById(R.id.amount);

        billingEmail = findViewById(R.id.billingEmail);
        billingCity = findViewById(R.id.billingCity);
        billingZip = findViewById(R.id.billingZip);
        billingState = findViewById(R.id.billingState);
        billingCountry = findViewById(R.id.billingCountry);

        othername=findViewById(R.id.othername);
        otheraddress=findViewById(R.id.otheraddress);
        othercity=findViewById(R.id.othercity);
        otherzip=findViewById(R.id.otherzip);
        othercountry=findViewById(R.id.othercountry);
        otherstate=findViewById(R.id.otherstate);
        othernumber=findViewById(R.id.othernumber);

        amount.setText(getIntent().getStringExtra("price"));

        checkBox = findViewById(R.id.simpleCheckBox);
        shiping=findViewById(R.id.shipping);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_screen);

        init();
        // Runs after init because the saved values are written straight into the views init binds.
        sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);

        name = sharedPreferences.getString("name", "");
        contact = sharedPreferences.getString("contact", "");

        address = sharedPreferences.getString("address", "");
        email = sharedPreferences.getString("email", "");

        billingName.setText(name);
        billingTel.setText(contact);
        billingAddress.setText(address);
        billingEmail.setText(email);

        // Visibility follows the box's state after each click: checked shows the delivery section,
        // unchecked uses GONE so the section also gives up its layout space. onClick reads and
        // sends the delivery fields either way.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){

                    shiping.setVisibility(View.VISIBLE);

                }
                else {
                    shiping.setVisibility(View.GONE);


                }


            }
        });
    }

    /**
     * Access code, merchant id and currency come from fixed literals, so the amount field decides
     * the branch: a blank or whitespace-only amount, once trimmed, shows the toast and nothing is
     * started.
     */
    public void onClick(View view) {
        Intent intent;
        String accessCode = ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim();
        String merchantId = ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim();
        String currency = ServiceUtility.chkNull("INR").toString().trim();
        String amount = ServiceUtility.chkNull(this.amount.getText()).toString().trim();
        if (!accessCode.equals("") && !merchantId.equals("") && !currency.equals("") && !amount.equals("")) {
            intent = new Intent(this, WebViewActivity.class);
            // Each value goes through chkNull, toString and trim, so spaces the user typed around
            // a value are not sent.
            intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(orderId.getText()).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(this.amount.getText()).toString().trim());

            intent.putExtra("billing_name", ServiceUtility.chkNull(billingName.getText()).toString().trim());
            intent.putExtra("billing_address", ServiceUtility.chkNull(billingAddress.getText()).toString().trim());
            intent.putExtra("billing_zip",  ServiceUtility.chkNull(billingZip.getText()).toString().trim());
            intent.putExtra("billing_city",  ServiceUtility.chkNull(billingCity.getText()).toString().trim());

            intent.putExtra("billing_email",  ServiceUtility.chkNull(billingEmail.getText()).toString().trim());

            intent.putExtra("billing_country",  ServiceUtility.chkNull(billingCountry.getText()).toString().trim());
            intent.putExtra("billing_state", ServiceUtility.chkNull(billingState.getText()).toString().trim());
            intent.putExtra("billing_tel", ServiceUtility.chkNull(billingTel.getText()).toString().trim());
            intent.putExtra("delivery_name", ServiceUtility.chkNull(othername.getText()).toString().trim());
            intent.putExtra("delivery_address", ServiceUtility.chkNull(otheraddress.getText()).toString().trim());
            intent.putExtra("delivery_zip", ServiceUtility.chkNull(otherzip.getText()).toString().trim());
            intent.putExtra("delivery_city",ServiceUtility.chkNull(othercity.getText()).toString().trim());
            intent.putExtra("delivery_state", ServiceUtility.chkNull(otherstate.getText()).toString().trim());
            intent.putExtra("delivery_tel", ServiceUtility.chkNull(othernumber.getText()).toString().trim());
            intent.putExtra("delivery_country",  ServiceUtility.chkNull(othercountry.getText()).toString().trim());
            // Return and cancel addresses point at the same response handler page, which the
            // payment screen watches to read the result.
            intent.putExtra("redirect_url",ServiceUtility.chkNull("https://payments.example/merchat/ccavResponseHandler.php").toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull("https://payments.example/merchat/ccavResponseHandler.php").toString().trim());
            // Address from which the next screen fetches the key used to encrypt amount and
            // currency.
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull("https://payments.example/merchat/GetRSA.php").toString().trim());
            // Price, name and id are carried forward unchanged so the result screen can use them.
            intent.putExtra("price", getIntent().getStringExtra("price"));
            intent.putExtra("prod_name", getIntent().getStringExtra("prod_name"));
            intent.putExtra("pid", getIntent().getStringExtra("pid"));
            intent.putExtra("txnid", orderId.getText()).toString().trim();
            startActivity(intent);
        } else {
            showToast("All parameters are mandatory.");
        }
    }

    /**
     * Runs on every start, including a return to this screen, so each attempt gets a new id.
     * Example: a random value of 42 gives "ORDER42"; the bounds passed are 0 and 9999999.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Integer randomNum = ServiceUtility.randInt(0, 9999999);
        orderId.setText("ORDER"+randomNum.toString());
    }

    /**
     * function to show toast message.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Declarations
     */
    TextView orderId, amount;
    private EditText billingName;
    private EditText billingAddress;
    private EditText billingTel;
    private EditText billingEmail;
    private EditText billingCountry;
    private EditText billingState;
    private EditText billingZip;

    private EditText othername;
    private EditText otheraddress;
    private EditText othercity;
    private EditText otherzip;
    private EditText othercountry;
    private EditText otherstate;
    private EditText othernumber;

    /**
     * Only the toolbar home/up item is handled, closing the screen; any other item returns false
     * and is left unconsumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }
}
