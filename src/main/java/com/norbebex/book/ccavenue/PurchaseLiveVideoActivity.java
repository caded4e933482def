/*
 * Collects billing and optional delivery details for a live-video purchase and forwards them, with
 * payment-gateway settings, to LivePaymentWebviewActivity. onCreate calls init to bind the views,
 * prefills name, phone, address and email from the "login" preferences, and wires the checkbox
 * that shows or hides the delivery section. onStart writes a fresh order id each time the screen
 * becomes visible. onClick checks the required gateway values and the amount, then copies every
 * field, and the price, prod_name and pid extras this screen received, into the intent for the
 * payment screen.
 */
package com.norbebex.book.ccavenue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.book.R;
import com.norbebex.book.Utility.ServiceUtility;

public class PurchaseLiveVideoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    TextView orderId, amount;
    private EditText billingName, billingAddress, billingCountry, billingState, billingCity, billingZip, billingEmail, billingTel;

    private EditText othername, otheraddress, othercountry, otherstate, othercity, otherzip, othernumber;
    CheckBox checkBox;
    LinearLayout shiping;
    SharedPreferences sharedPreferences;
    String help_by;
    String contact, address, email, name;

    String country[]={"Mira","USA","China","Japan","Other"};
    Spinner spin;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout and would
     * otherwise return null.
     */
    private void init() {
        orderId = findViewById(R.id.orderId);
        billingName = findViewById(R.id.billingName);
        billingAddress =  findViewById(R.id.billingAddress);
        billingTel =  findViewById(R.id.billingTel);
        amount = findViewById(R.id.amount);
        billingEmail =  findViewById(R.id.billingEmail);
        billingCity =  findViewById(R.id.billingCity);
        billingZip =  findViewById(R.id.billingZip);
        billingState =  findViewById(R.id.billingState);
        billingCountry =  findViewById(R.id.billingCountry);

        othername =  findViewById(R.id.othername);
        otheraddress =  findViewById(R.id.otheraddress);
        othercity =  findViewById(R.id.othercity);
        otherzip =  findViewById(R.id.otherzip);
        othercountry =  findViewById(R.id.othercountry);
        otherstate =  findViewById(R.id.otherstate);
        othernumber =  findViewById(R.id.othernumber);


        // Shows the price extra exactly as passed, with no formatting; onClick later reads this
        // text back as the amount.
        amount.setText(getIntent().getStringExtra("price"));



        checkBox = findViewById(R.id.simpleCheckBox);
        shiping = findViewById(R.id.shipping);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_live_video);

        init();

        // Missing keys default to "", so the prefilled fields show empty text rather than "null".
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        name = sharedPreferences.getString("name", "");

        contact = sharedPreferences.getString("contact", "");

        address = sharedPreferences.getString("address", "");

        email = sharedPreferences.getString("email", "");

        billingName.setText(name);
        billingTel.setText(contact);
        billingAddress.setText(address);
        billingEmail.setText(email);


        // the shipping fields are shown only while the box is checked
        checkBox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle made by this click.
                if (((CheckBox) v).isChecked()) {
                    shiping.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden section takes no layout space.
                    shiping.setVisibility(View.GONE);
                }
            }
        });

    }



    public void onClick(View view) {

        String vAccessCode = ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim();
        String vMerchantId=ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim();
        String vCurrency=ServiceUtility.chkNull("INR").toString().trim();
        // Only the amount depends on screen content; the access code, merchant id and currency
        // come from fixed literals.
        String vAmount= ServiceUtility.chkNull(amount.getText()).toString().trim();

        // Billing and delivery fields are not part of this check, so empty ones are forwarded as
        // empty strings.
        if(!vAccessCode.equals("")  && !vMerchantId.equals("") &&  !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(PurchaseLiveVideoActivity.this, LivePaymentWebviewActivity.class);
            intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim());
            intent.putExtra("merchant_id",ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim());
            // Uses the id written by onStart, so it changes whenever the screen is resumed.
            intent.putExtra("order_id",ServiceUtility.chkNull(orderId.getText()).toString().trim());
            intent.putExtra("currency",ServiceUtility.chkNull("INR").toString().trim());
            intent.putExtra("amount",ServiceUtility.chkNull(amount.getText()).toString().trim());

            intent.putExtra("billing_name", ServiceUtility.chkNull(billingName.getText()).toString().trim());
            intent.putExtra("billing_address", ServiceUtility.chkNull(billingAddress.getText()).toString().trim());
            intent.putExtra("billing_zip", ServiceUtility.chkNull(billingZip.getText()).toString().trim());
            intent.putExtra("billing_city", ServiceUtility.chkNull(billingCity.getText()).toString().trim());
            intent.putExtra("billing_email", ServiceUtility.chkNull(billingEmail.getText()).toString().trim());
            intent.putExtra("billing_country", ServiceUtility.chkNull(billingCountry.getText()).toString().trim());
            intent.putExtra("billing_state", ServiceUtility.chkNull(billingState.getText()).toString().trim());
            intent.putExtra("billing_tel", ServiceUtility.chkNull(billingTel.getText()).toString().trim());



            // Delivery values are sent whether or not the checkbox is checked, so hidden fields
            // still go out with whatever they hold.
            intent.putExtra("delivery_name", ServiceUtility.chkNull(othername.getText()).toString().trim());
            intent.putExtra("delivery_address",ServiceUtility.chkNull(otheraddress.getText()).toString().trim());
            intent.putExtra("delivery_zip",ServiceUtility.chkNull(otherzip.getText()).toString().trim());
            intent.putExtra("delivery_city", ServiceUtility.chkNull(othercity.getText()).toString().trim());
            intent.putExtra("delivery_state", ServiceUtility.chkNull(otherstate.getText()).toString().trim());
            intent.putExtra("delivery_country", ServiceUtility.chkNull(othercountry.getText()).toString().trim());
            intent.putExtra("delivery_tel",  ServiceUtility.chkNull(othernumber.getText()).toString().trim());






            // Redirect and cancel share one handler address, so that page must tell success and
            // cancellation apart itself.
            intent.putExtra("redirect_url",ServiceUtility.chkNull("https://shop.example/merchat/ccavResponseHandler.php").toString().trim());
            intent.putExtra("cancel_url",ServiceUtility.chkNull("https://shop.example/merchat/ccavResponseHandler.php").toString().trim());
            intent.putExtra("rsa_key_url",ServiceUtility.chkNull("https://shop.example/merchat/GetRSA.php").toString().trim());



            // Passed through unchanged from the intent that opened this screen.
            intent.putExtra("price", getIntent().getStringExtra("price"));
            intent.putExtra("prod_name", getIntent().getStringExtra("prod_name"));
            intent.putExtra("pid", getIntent().getStringExtra("pid"));
            // txnid carries the same generated order id as order_id.
            intent.putExtra("txnid", orderId.getText()).toString().trim();



            startActivity(intent);
        }else{
            showToast("All parameters are mandatory.");
        }


    }

    public void showToast(String msg) {
        // Every message is shown with a "Toast: " prefix, for example "Toast: All parameters are
        // mandatory.".
        Toast.makeText(this, "Toast: "+msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the payment page, so each attempt gets a
        // new id. A draw of 42 gives "SHOPLIVE42"; no zero padding is added, so id lengths vary.
        Integer randomNum = ServiceUtility.randInt(0, 9999999);
        orderId.setText("SHOPLIVE"+randomNum.toString());
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled, and it just closes the screen.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // false marks other items as not consumed here.
        return false;
    }
}
