/*
 * Lets the user add money to a wallet: it shows the balance, three kinds of bonus offers and the
 * payment routes the server enables, then opens a gateway screen for the chosen route. A pay
 * handler checks the amount, stores paymentGateway and paymentSubType, shows a spinner and calls
 * checkLocationOrPay. That call runs through the location permission and GpsTracker to
 * verifyLocationAndPay, whose server check leads to Payment, which asks for an order id and opens
 * MerchantActivity, CashFreePaymentGateway or RozorPayPayMentGateWay. The btnAddCash button takes
 * a shorter path from typeOfPayment straight to Payment. The shared progressDialog field is
 * replaced by each new spinner and dismissed by whichever callback finishes, and offerId, set by
 * tapping an offer card, is sent with every payment request.
 */
package com.telbevex.app.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GpsTracker;
import com.telbevex.app.GetSet.LocationAccess;
import com.telbevex.app.GetSet.OffersGetSet;
import com.telbevex.app.GetSet.cashbackGetSet;
import com.telbevex.app.GetSet.depositOffersGetSet;
import com.telbevex.app.GetSet.status_txn_getSet;
import com.telbevex.app.PayTM.MerchantActivity;
import com.telbevex.app.PayUmoney.RozorPayPayMentGateWay;
import com.telbevex.app.R;
import com.telbevex.app.model.AllOffer;
import com.telbevex.app.model.CashBackOffer;
import com.telbevex.app.model.DepositOffer;
import com.telbevex.app.model.PaymentModeV2;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBalanceActivity extends GeneralActivity {
    /**
     * Range offers from Offers(); each has a min/max amount and a bonus. Null until that call
     * succeeds, and inputFieldHandler skips its work while it is null.
     */
    public ArrayList<OffersGetSet> offersList;
    /**
     * Filled by CashbackOffers; the same list objects are re-rendered after a tap changes their
     * selected flags.
     */
    public ArrayList<cashbackGetSet> cashbackOffersList;
    public ImageView back;
    public Dialog progressDialog;
    /**
     * Filled by DepositOffers on each onResume; the mAddMoney watcher and onDepositOfferClick mark
     * one entry as selected.
     */
    public ArrayList<depositOffersGetSet> depositOffersList;
    /**
     * Reply of the last Payment request; only its first entry is read.
     */
    public ArrayList<status_txn_getSet> transactionStatusList;
    public ConnectionDetector connectionDetector;
    public TextView title, bonusAmountView, add10, add50, add100, availableCash, cashBackTitle;
    public TextView offersTitle, addCashLabel;
    public LinearLayout offersLayout, offersContainer, firstOffersContainer, netellerLL;
    /**
     * Log tag shared by all the network callbacks in this class.
     */
    public String tag = "Add Cash";
    public LinearLayout upiLL, cashFreeLL, paytmLayout, razorpayLayout, cashbackContainer;
    public EditText amountEdit;
    public RadioButton paytmRadio, payumoneyRadio, razorpayRadio;
    public HorizontalScrollView offersScroll, firstOffersScroll;
    public TextView t20;
    public RelativeLayout neteller;
    public GpsTracker gpsTracker;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so code
     * elsewhere can reach this screen.
     */
    public static Activity fa;
    /**
     * Ends up holding the last code read from paymentModes, or 0 when the mode request returns no
     * usable data.
     */
    public int paymentMode;
    /**
     * Mode codes from the server, listed in the comment above loadPaymentModes; stays null until a
     * reply with status 1 arrives.
     */
    public int[] paymentModes;
    /**
     * Gateway key ("paytm", "razorPay" or "cashFree") that checkLocationPermission and
     * onRequestPermissionsResult pass on to verifyLocationAndPay; a pay handler sets it before the
     * location flow begins.
     */
    public String paymentGateway;
    public String payType = "";
    /**
     * Sub-route for the "cashFree" gateway: "web" or "upi", and "" for the others. Payment
     * forwards it to CashFreePaymentGateway as the "paymentMode" extra.
     */
    public String paymentSubType;
    public TextView requestMsg;
    public TextInputLayout mAddMoney;
    /**
     * While false, its initial value, tapping a deposit offer card also copies that offer's amount
     * into the amount field.
     */
    public Boolean flagSelected = false;
    /**
     * Id of the offer card the user last selected, or "" if none. Payment sends it with every
     * request, so selecting a card and then changing the amount still sends that offer.
     */
    public String offerId = "";
    /**
     * Route used by submitPayment: "paytm", "razor" or "cashFree". loadPaymentModes sets it when
     * the server enables exactly one mode, and submitPayment refuses to go on while it is "".
     */
    public String typeOfPayment = "";
    public Button btnAddCash;
    /**
     * Watches amountEdit and shows the bonus for the range offer whose min..max range contains the
     * typed amount, copying that amount into mAddMoney when a range matches.
     */
    public TextWatcher inputFieldHandler=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Does nothing until the range offers have loaded. Clearing the field leaves the bonus
            // label as it was.
            if(text.length() > 0 && offersList != null) {
                boolean found = false;
                // Reads the field itself rather than the text argument; both hold the same text
                // during this callback.
                int amount = Integer.parseInt(amountEdit.getText().toString());
                Iterator iterator = offersList.iterator();

                // Every offer is checked, so if ranges overlap the last match sets the label.
                // Example: ranges 100–499 bonus 10 and 500–999 bonus 50 with amount 600 gives "₹
                // 50 Bonus".
                while(iterator.hasNext()) {
                    OffersGetSet offer = (OffersGetSet)iterator.next();
                    // Both bounds are inclusive, so an amount equal to min_amt or max_amt counts
                    // as a match.
                    if(amount >= offer.getMin_amt() && amount <= offer.getMax_amt()) {
                        bonusAmountView.setText("₹ " + offer.getBonus() + " Bonus");
                        AddBalanceActivity.this.mAddMoney.getEditText().setText(amountEdit.getText().toString());
                        found = true;
                    }
                }

                // No range contained the amount, so the label is reset instead of keeping a bonus
                // from an earlier amount.
                if(found == false) {
                    bonusAmountView.setText("₹ 0 Bonus");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * When this equals "2" (any case), typing an amount into mAddMoney that equals a deposit
     * offer's amount selects that offer.
     */
    public String offerType="";
    /**
     * Set to "first" once the range offers have loaded and been drawn.
     */
    public String offerStage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_balance);
        // Published before any view work so the static handle points to this instance from the
        // start.
        fa = this;
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        title = findViewById(R.id.title);
        requestMsg = findViewById(R.id.requestMessage);
        cashBackTitle = findViewById(R.id.cashBackTitle);
        title.setText("Add Balance");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Horizontal gradient from x 0 to 90 pixels; with CLAMP, text beyond 90 pixels keeps the
        // end color.
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                90, 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1},
                Shader.TileMode.CLAMP);
        // The shader is set on the TextView's paint, so it applies to the request message text.
        requestMsg.getPaint().setShader(linearGradient);
        requestMsg.setTextColor(getResources().getColor(R.color.grad1));
        amountEdit = (EditText) findViewById(R.id.amount);
        addCashLabel = (TextView) findViewById(R.id.btnAddCash);
        offersLayout = (LinearLayout) findViewById(R.id.withOffers);
        add10 = (TextView) findViewById(R.id.add10);
        add50 = (TextView) findViewById(R.id.add50);
        add100 = (TextView) findViewById(R.id.add100);
        availableCash = (TextView) findViewById(R.id.availableCash);
        upiLL = findViewById(R.id.UpiLL);
        cashFreeLL = findViewById(R.id.cashFreeLL);
        paytmLayout = findViewById(R.id.paytmLL);
        razorpayLayout = findViewById(R.id.razorpayLL);
        paytmRadio = findViewById(R.id.paytm);
        payumoneyRadio = findViewById(R.id.payumoney);
        razorpayRadio = findViewById(R.id.razorpay);
        btnAddCash = findViewById(R.id.btnAddCash1);
        offersTitle = findViewById(R.id.offersText);
        offersScroll = findViewById(R.id.offers);
        offersContainer = findViewById(R.id.offersLL);
        firstOffersScroll = findViewById(R.id.offers_first);
        firstOffersContainer = findViewById(R.id.offersLL_first);
        cashbackContainer = findViewById(R.id.CashbackOffersLL);
        netellerLL=findViewById(R.id.netellerLL);
        neteller=findViewById(R.id.netellerLogo);
        // The row and the logo both open NetellerPayActivity. That screen does not depend on the
        // amount or mode chosen here.
        netellerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddBalanceActivity.this,NetellerPayActivity.class);
                startActivity(intent);
            }
        });
        neteller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddBalanceActivity.this,NetellerPayActivity.class);
                startActivity(intent);
            }
        });
        // Wallet amount from the session kept by the base activity; onResume writes it again so
        // the label updates after a payment screen closes.
        availableCash.setText("₹ " + session.getWallet_amount());

        mAddMoney = findViewById(R.id.addMoney);

        bonusAmountView = (TextView) findViewById(R.id.bonusAmout);
        TextView t1 = findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t2 = findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        t20 = findViewById(R.id.t20);
        t20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t4 = findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        mAddMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        availableCash.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add50.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add100.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // The labels and handlers differ: add10 adds 100, add50 adds 200 and add100 adds 500 to
        // the amount.
        add10.setOnClickListener(this::addOneHundred);
        add50.setOnClickListener(this::addTwoHundred);
        add100.setOnClickListener(this::addFiveHundred);

        // Keeps the deposit offer cards in step with the typed amount when offerType is "2".
        mAddMoney.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // StringUtils handles a null offerType here without throwing.
                if (StringUtils.isNotEmpty(offerType) && StringUtils.equalsIgnoreCase(offerType, "2")) {
                    String text = mAddMoney.getEditText().getText().toString();
                    // The match is on exact text, so "500" selects an offer whose amount is "500"
                    // but "0500" or "500.0" do not.
                    for (depositOffersGetSet data : depositOffersList) {
                        // On a match, all flags are cleared first so that at most one card shows
                        // the selected marker.
                        if (data.getAmount().equals(text)) {
                            for (depositOffersGetSet data1 : depositOffersList) {
                                data1.setSelected(false);
                            }
                            // The matched offer's id replaces any earlier choice and goes out with
                            // the next Payment call.
                            offerId = data.getOfferid();

                            data.setSelected(true);
                            AddOffers(depositOffersList);
                        }
                    }
                } else if (StringUtils.isNotEmpty(offerType)) {
                    String text = mAddMoney.getEditText().getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // These four rows start the location-checked path; each one validates the amount and then
        // calls checkLocationOrPay.
        upiLL.setOnClickListener(this::payUpi);
        cashFreeLL.setOnClickListener(this::payCashFree);
        paytmLayout.setOnClickListener(this::payPaytm);
        razorpayLayout.setOnClickListener(this::payRazorpay);

        // The main button uses typeOfPayment from loadPaymentModes rather than a tapped row, and
        // calls Payment directly.
        btnAddCash.setOnClickListener(this::submitPayment);
        // addCashLabel is the view with id btnAddCash, not the btnAddCash field, which uses
        // btnAddCash1.
        addCashLabel.setOnClickListener(this::showPaymentOptions);
        // Registered after mAddMoney's watcher; the two watchers sit on different fields.
        amountEdit.addTextChangedListener(inputFieldHandler);


        // The spinner is shown only when a connection exists, so when offline progressDialog stays
        // null until another path creates one.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(AddBalanceActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Offers();
        }
        // Runs separately from Offers; its reply only changes which payment rows are visible and
        // typeOfPayment, not the spinner.
        if (connectionDetector.isConnectingToInternet()) {
            loadPaymentModes();
        }
    }

    /**
     * Checks run in this order: no mode chosen, over the limit for "razor" or "cashFree", a
     * non-empty amount routed by mode, and then an empty amount. Payment receives "" as the
     * subtype on this path.
     */
    private void submitPayment(View view) {

        Log.i("Offerid", offerId);
        int toastOffset = 150;
        View toastView;
        TextView toastText;
        // typeOfPayment is still "" when the server enabled several modes or mode 0, since
        // loadPaymentModes sets it only for a single mode of 1, 2 or 3.
        if (typeOfPayment.equals("")) {
            toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
            toastText = toastView.findViewById(R.id.text);
            toastText.setText("Please select payment mode");
            Toast toast = new Toast(this.getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, toastOffset);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        } else if (typeOfPayment.equals("razor") && !this.mAddMoney.getEditText().getText().toString().equals("") && Integer.parseInt(this.mAddMoney.getEditText().getText().toString()) > 200000) {
            toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
            toastText = toastView.findViewById(R.id.text);
            toastText.setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
            Toast toast = new Toast(this.getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, toastOffset);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        } else if (typeOfPayment.equals("cashFree") && !this.mAddMoney.getEditText().getText().toString().equals("") && Integer.parseInt(this.mAddMoney.getEditText().getText().toString()) > 200000) {
            toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
            toastText = toastView.findViewById(R.id.text);
            toastText.setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
            Toast toast = new Toast(this.getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, toastOffset);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        } else if (!this.mAddMoney.getEditText().getText().toString().equals("")) {
            if (this.typeOfPayment.equals("paytm")) {
                if (this.connectionDetector.isConnectingToInternet()) {
                    // The button stays disabled until onResume re-enables it when the user returns
                    // from the gateway screen, or until Payment ends without opening one. This
                    // blocks a second request while the first is
                    // pending. Without a connection the tap does nothing and the button stays
                    // enabled.
                    this.btnAddCash.setEnabled(false);
                    this.progressDialog = new Dialog(this);
                    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.setContentView(R.layout.progress_bg);
                    this.progressDialog.show();
                    this.Payment(this.mAddMoney.getEditText().getText().toString(), "paytm", "");
                }
            } else if (this.typeOfPayment.equals("razor")) {
                if (this.connectionDetector.isConnectingToInternet()) {
                    this.btnAddCash.setEnabled(false);
                    this.progressDialog = new Dialog(this);
                    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.setContentView(R.layout.progress_bg);
                    this.progressDialog.show();
                    this.Payment(this.mAddMoney.getEditText().getText().toString(), "razorPay", "");
                }
            } else if (this.typeOfPayment.equals("cashFree") && this.connectionDetector.isConnectingToInternet()) {
                this.btnAddCash.setEnabled(false);
                this.progressDialog = new Dialog(this);
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.progressDialog.setCancelable(false);
                this.progressDialog.setContentView(R.layout.progress_bg);
                this.progressDialog.show();
                this.Payment(this.mAddMoney.getEditText().getText().toString(), "cashFree", "");
            }
        } else {
            // Only reached when typeOfPayment is set but the amount field is empty.
            toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
            toastText = toastView.findViewById(R.id.text);
            toastText.setText("Please enter amount first");
            Toast toast = new Toast(this.getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, toastOffset);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
        }

    }

    /**
     * Location-checked path for the "razorPay" gateway. Both fields are set before
     * checkLocationOrPay, because the permission flow reads them from the fields rather than from
     * the arguments.
     */
    private void payRazorpay(View view) {
        if (!this.mAddMoney.getEditText().getText().toString().equals("")) {
            int amount = Integer.parseInt(this.mAddMoney.getEditText().getText().toString());
            // Limit is inclusive: 200000 goes on, 200001 shows the toast.
            if (amount > 200000) {
                view = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
                View textView = view.findViewById(R.id.text);
                ((TextView) textView).setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
                Toast toast = new Toast(this.getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            } else {
                // The subtype is cleared so that a "web" or "upi" value left by an earlier
                // cashFree tap is not sent with this gateway.
                this.paymentSubType = "";
                this.paymentGateway = "razorPay";
                this.showProgressDialog();
                // The spinner shown just before stays up through the permission prompt and
                // location lookup until a later callback dismisses it.
                this.checkLocationOrPay("", "razorPay", this.mAddMoney.getEditText().getText().toString());
            }
        } else {
            this.showEnterAmountToast();
        }

    }

    /**
     * Same flow as payRazorpay with the gateway key "paytm", which makes Payment open
     * MerchantActivity.
     */
    private void payPaytm(View view) {
        if (!this.mAddMoney.getEditText().getText().toString().equals("")) {
            int amount = Integer.parseInt(this.mAddMoney.getEditText().getText().toString());
            if (amount > 200000) {
                view = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
                View textView = view.findViewById(R.id.text);
                ((TextView) textView).setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
                Toast toast = new Toast(this.getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            } else {
                this.paymentSubType = "";
                this.paymentGateway = "paytm";
                this.showProgressDialog();
                this.checkLocationOrPay("", "paytm", this.mAddMoney.getEditText().getText().toString());
            }
        } else {
            this.showEnterAmountToast();
        }


    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Replaces progressDialog with a new non-cancelable, transparent-background spinner; callbacks
     * that dismiss progressDialog then act on this new one.
     */
    public final void showProgressDialog() {
        this.progressDialog = new Dialog(this);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setContentView(R.layout.progress_bg);
        this.progressDialog.show();


    }

    /**
     * Same flow as payUpi but with subtype "web"; both use the "cashFree" gateway, and the subtype
     * reaches CashFreePaymentGateway as the "paymentMode" extra.
     */
    private void payCashFree(View view) {
        if (!this.mAddMoney.getEditText().getText().toString().equals("")) {
            int amount = Integer.parseInt(this.mAddMoney.getEditText().getText().toString());
            if (amount > 200000) {
                final View toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
                TextView textView = toastView.findViewById(R.id.text);
                textView.setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
                Toast toast = new Toast(this.getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            } else {
                // Stored in the field because checkLocationPermission reads paymentSubType from
                // there, not from this call's arguments.
                this.paymentSubType = "web";
                this.paymentGateway = "cashFree";
                this.showProgressDialog();
                this.checkLocationOrPay("web", "cashFree", this.mAddMoney.getEditText().getText().toString());
            }
        } else {
            this.showEnterAmountToast();
        }


    }

    /**
     * Shared toast for the 200000 limit, used by payUpi; the other handlers build the same toast
     * inline.
     */
    public final void showMaxAmountToast() {
        final View toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
        TextView textView = toastView.findViewById(R.id.text);
        textView.setText("Maximum amount allowed to add per transaction is Rs.200000 only.");
        Toast toast = new Toast(this.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Shown when a pay action is tapped before any amount has been entered in mAddMoney.
     */
    public final void showEnterAmountToast() {
        final View toastView = this.getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) this.findViewById(R.id.toast_layout_root));
        TextView textView = toastView.findViewById(R.id.text);
        textView.setText("Please enter amount first");
        Toast toast = new Toast(this.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Checks for an empty field first, then the limit, and then starts the location flow with
     * gateway "cashFree" and subtype "upi".
     */
    private void payUpi(View view) {
        if (this.mAddMoney.getEditText().getText().toString().equals("")) {
            this.showEnterAmountToast();
        } else {
            int amount = Integer.parseInt(this.mAddMoney.getEditText().getText().toString());
            if (amount > 200000) {
                this.showMaxAmountToast();
            } else {
                this.paymentSubType = "upi";
                this.paymentGateway = "cashFree";
                this.showProgressDialog();
                this.checkLocationOrPay("upi", "cashFree", this.mAddMoney.getEditText().getText().toString());
            }
        }


    }

    /**
     * This handler and the two below read amountEdit, not mAddMoney. Each shows the non-cancelable
     * spinner only when that field has text and a connection exists; otherwise the tap does
     * nothing.
     */
    private void onRazorpayClick(View view) {
        if (!this.amountEdit.getText().toString().equals("")) {
            if (this.connectionDetector.isConnectingToInternet()) {
                this.progressDialog = new Dialog(this);
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.progressDialog.setCancelable(false);
                this.progressDialog.setContentView(R.layout.progress_bg);
                this.progressDialog.show();

            }
        }

    }

    private void onPayumoneyClick(View view) {
        if (!this.amountEdit.getText().toString().equals("")) {
            if (this.connectionDetector.isConnectingToInternet()) {
                this.progressDialog = new Dialog(this);
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.progressDialog.setCancelable(false);
                this.progressDialog.setContentView(R.layout.progress_bg);
                this.progressDialog.show();

            }
        }

    }


    private void onPaytmClick(View view) {
        if (!this.amountEdit.getText().toString().equals("")) {
            if (this.connectionDetector.isConnectingToInternet()) {
                this.progressDialog = new Dialog(this);
                this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.progressDialog.setCancelable(false);
                this.progressDialog.setContentView(R.layout.progress_bg);
                this.progressDialog.show();

            }
        }

    }

    /**
     * The dialog's radio button replaces the razorpayRadio field found in onCreate.
     */
    private void showPaymentOptions(View view) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.button_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View paytmOption = (ImageView) dialog.findViewById(R.id.paytm);
        ImageView payumoneyOption = (ImageView) dialog.findViewById(R.id.payumoney);
        this.razorpayRadio = (RadioButton) dialog.findViewById(R.id.razorpay);
        paytmOption.setOnClickListener(this::onPaytmClick);
        payumoneyOption.setOnClickListener(this::onPayumoneyClick);
        this.razorpayRadio.setOnClickListener(this::onRazorpayClick);
        dialog.show();
    }

    /**
     * Loads the range offers. A 200 reply dismisses the onCreate spinner; a non-200 reply keeps it
     * up behind the retry dialog until Retry gets a 200 or Cancel is tapped.
     */
    public void Offers() {
        Call<AllOffer> call = apiImplementor.offers();
        call.enqueue(new Callback<AllOffer>() {
            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                // On a 200 reply the spinner goes before the status is checked, so it hides
                // whether or not offers were returned.
                if (response.code() == 200) {
                    AllOffer responseO = response.body();
                    progressDialog.dismiss();
                    // Status 1 means offers are present. Any other status hides the offers block
                    // and its heading.
                    if (responseO.getStatus() == 1) {
                        ArrayList<OffersGetSet> data = responseO.getData();
                        offersList = data;
                        offerStage = "first";
                        offersLayout.setVisibility(View.VISIBLE);
                        t20.setVisibility(View.VISIBLE);
                        firstOffersScroll.setVisibility(View.VISIBLE);
                        firstOffersContainer.setVisibility(View.VISIBLE);
                        first_offers(offersList);

                    } else {
                        offersLayout.setVisibility(View.GONE);
                        t20.setVisibility(View.GONE);
                    }
                } else {
                    // Neither the spinner nor any list is touched here; the dialog cannot be
                    // dismissed without choosing Retry or Cancel.
                    Log.i(tag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retry(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancel(dialog, which));
                    builder.show();
                }
            }


            // Reissues the whole request; the spinner from onCreate is still showing.
            private void retry(DialogInterface dialog, int which) {
                Offers();
            }

            private void cancel(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }

            // A network failure only logs and removes the spinner; the offers block keeps its
            // layout visibility.
            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                Log.i(tag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Called from each onResume. On a 200 reply it always goes on to CashbackOffers, so the
     * deposit and cashback lists load one after the other. It dismisses the same progressDialog
     * used by Offers, so whichever reply arrives first can hide the spinner.
     */
    public void DepositOffers() {
        Call<DepositOffer> call = apiImplementor.DepositOffersNew();
        call.enqueue(new Callback<DepositOffer>() {
            @Override
            public void onResponse(Call<DepositOffer> call, Response<DepositOffer> response) {
                if (response.code() == 200) {
                    DepositOffer responseO = response.body();
                    // The spinner is dismissed only with status 1; with any other status only the
                    // heading is hidden.
                    if (responseO.getStatus() == 1) {
                        ArrayList<depositOffersGetSet> data = responseO.getData();
                        depositOffersList = data;
                        progressDialog.dismiss();
                        // An empty list hides the heading but is still passed to AddOffers, which
                        // clears any old cards.
                        if (depositOffersList.size() == 0)
                            offersTitle.setVisibility(View.GONE);
                        AddOffers(depositOffersList);
                    } else
                        offersTitle.setVisibility(View.GONE);
                    // Runs for both status values, but not on a non-200 reply or a failure.
                    CashbackOffers();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retry(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancel(dialog, which));
                    builder.show();
                }
            }

            private void retry(DialogInterface dialog, int which) {
                DepositOffers();
            }

            private void cancel(DialogInterface dialog, int which) {
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<DepositOffer> call, Throwable t) {
                Log.i(tag, t.toString());
                // This callback checks for null before dismissing, since progressDialog is only
                // created when a connection existed in onCreate or a pay action ran.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Second step of the chain started by DepositOffers; fills cashbackOffersList and draws its
     * cards.
     */
    public void CashbackOffers() {
        Call<CashBackOffer> call = apiImplementor.getcashback();
        call.enqueue(new Callback<CashBackOffer>() {
            @Override
            public void onResponse(Call<CashBackOffer> call, Response<CashBackOffer> response) {
                if (response.code() == 200) {
                    CashBackOffer responseO = response.body();
                    // Status 1 dismisses the spinner and draws the cards; any other status only
                    // hides the cashback heading.
                    if (responseO.getStatus() == 1) {
                        ArrayList<cashbackGetSet> data = responseO.getData();
                        cashbackOffersList = data;
                        progressDialog.dismiss();
                        CashbackAddOffers(cashbackOffersList);
                    } else
                        cashBackTitle.setVisibility(View.GONE);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retry(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancel(dialog, which));
                    builder.show();
                }
            }


            // Retry reruns DepositOffers, which reloads the deposit offers and then calls this
            // method again after a 200 reply.
            private void retry(DialogInterface dialog, int which) {
                DepositOffers();
            }

            private void cancel(DialogInterface dialog, int which) {
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<CashBackOffer> call, Throwable t) {
                Log.i(tag, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Rebuilds every cashback card from the list. Clearing the container first means a redraw
     * after a tap replaces the cards instead of adding to them.
     */
    public void CashbackAddOffers(ArrayList<cashbackGetSet> depOffer) {
        cashbackContainer.removeAllViews();
        for (int i = 0; i < depOffer.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(this.LAYOUT_INFLATER_SERVICE);
            final View addView = layoutInflater.inflate(R.layout.offers, null);
            TextView bonus = addView.findViewById(R.id.bonus);
            TextView amount = addView.findViewById(R.id.amount);
            TextView valid = addView.findViewById(R.id.validTill);
            TextView select = addView.findViewById(R.id.selected);
            bonus.setText("🎁 Get ₹" + depOffer.get(i).getCashback() + "/Month 🎁");
            amount.setText("Deposit ₹" + depOffer.get(i).getDeposit());
            // Total is cashback times months, truncated to int. Example: "150" and "12" give 1800;
            // "99.5" and "3" give 298.5, shown as 298.
            valid.setText("Total cashback: ₹" + (int) (Double.parseDouble(depOffer.get(i).getCashback()) * Double.parseDouble(depOffer.get(i).getMonth())));
            valid.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The marker mirrors the selected flag that onCashbackOfferClick sets on one entry.
            if (depOffer.get(i).isSelected() == true) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            final int finalI = i;
            // finalI captures this card's index, so the click handler knows which entry was
            // tapped.
            addView.setOnClickListener(v -> onCashbackOfferClick(depOffer, finalI, v));
            cashbackContainer.addView(addView);
        }
    }

    /**
     * Rebuilds all deposit offer cards; called again after each selection change so the markers
     * match the flags.
     */
    public void AddOffers(ArrayList<depositOffersGetSet> depOffer) {
        offersContainer.removeAllViews();
        for (int i = 0; i < depOffer.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(this.LAYOUT_INFLATER_SERVICE);
            final View addView = layoutInflater.inflate(R.layout.offers, null);
            TextView bonus = addView.findViewById(R.id.bonus);
            TextView amount = addView.findViewById(R.id.amount);
            TextView valid = addView.findViewById(R.id.validTill);
            TextView select = addView.findViewById(R.id.selected);
            bonus.setText("🎁 Get ₹" + depOffer.get(i).getBonus() + " Bonus 🎁");
            amount.setText("Deposit ₹" + depOffer.get(i).getAmount());
            valid.setText("Offer valid Till : " + depOffer.get(i).getExpire());
            // Only the selected flag decides the marker; onDepositOfferClick and the mAddMoney
            // watcher keep at most one flag true.
            if (depOffer.get(i).isSelected() == true) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            final int finalI = i;
            // The same list instance is passed on, so flags set in the click handler are the ones
            // read on the redraw.
            addView.setOnClickListener(v -> onDepositOfferClick(depOffer, finalI, v));
            offersContainer.addView(addView);
        }
    }

    /**
     * densityDpi / DENSITY_DEFAULT (160) is integer division, so the factor is truncated before
     * multiplying. 480 dpi gives 3 and 420 dpi gives 2 rather than 2.625, so Dp2Px(10) returns 20.
     * Below 160 dpi the factor is 0.
     */
    public int Dp2Px(int dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dp * (dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Draws the range offers as cards with no click handler; picking one of these is done by
     * typing an amount, which inputFieldHandler matches.
     */
    public void first_offers(ArrayList<OffersGetSet> offers) {
        firstOffersContainer.removeAllViews();
        for (int i = 0; i < offers.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(this.LAYOUT_INFLATER_SERVICE);
            final View addView = layoutInflater.inflate(R.layout.offers, null);
            TextView bonus = addView.findViewById(R.id.bonus);
            TextView amount = addView.findViewById(R.id.amount);
            TextView valid = addView.findViewById(R.id.validTill);
            TextView select = addView.findViewById(R.id.selected);
            bonus.setText("🎁 Get ₹" + offers.get(i).getBonus() + " bonus 🎁");
            // Shows the inclusive range that inputFieldHandler checks, e.g. "Deposit ₹100 - 499".
            amount.setText("Deposit ₹" + offers.get(i).getMin_amt() + " - " + offers.get(i).getMax_amt());
            valid.setText("Offer valid Till : Lifetime");
            firstOffersContainer.addView(addView);
        }
    }

    /**
     * Handles the reply to the request code 101 used by checkLocationPermission and both "Share
     * Location" dialogs, carrying on the payment that was waiting for permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(AddBalanceActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // Same location steps as the granted branch of checkLocationPermission,
                        // run here because the permission has just been given.
                        gpsTracker = new GpsTracker(AddBalanceActivity.this);
                        if (gpsTracker.canGetLocation()) {
                            double latitude = gpsTracker.getLatitude();
                            double longitude = gpsTracker.getLongitude();
                            // A 0,0 fix goes back through checkLocationOrPay right away.
                            // Permission is now granted, so that call reaches the branch that
                            // waits a second before reading the tracker again.
                            if (latitude == 0 && longitude == 0) {
                                checkLocationOrPay(paymentSubType, paymentGateway, mAddMoney.getEditText().getText().toString());
                            } else {
                                verifyLocationAndPay(String.valueOf(latitude), String.valueOf(longitude), paymentSubType, paymentGateway, mAddMoney.getEditText().getText().toString());
                            }
                        } else {
                            // With location off the payment stops here; the settings alert is the
                            // only next step offered.
                            progressDialog.dismiss();
                            gpsTracker.showSettingsAlert();

                        }
                    }

                } else {

                    // On denial the user can only ask again. The dialog offers no path that
                    // continues to payment, so the spinner goes.
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("We need your location to check that you are not from a restricted state. Otherwise you can play free contest.")
                            .setPositiveButton("Share Location", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(AddBalanceActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            101);
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            }

        }

    }

    /*
        Payment mode codes from the server:
         0 - cashFree, paytm and UPI
         1 - paytm
         2 - razorpay
         3 - cashFree and UPI
         */
    public final void loadPaymentModes() {
        // Reads the enabled modes from the first data entry. With several codes it shows the
        // matching rows; with exactly one it sets typeOfPayment for submitPayment; with no usable
        // reply it falls back to "cashFree".
        Call<PaymentModeV2> paymentModeV2Call = apiImplementor.getPaymentModeV2();
        paymentModeV2Call.enqueue(new Callback<PaymentModeV2>() {
            @Override
            public void onResponse(Call<PaymentModeV2> call, Response<PaymentModeV2> response) {
                Log.v(tag, response.toString());
                // A non-200 reply or a status other than 1 leaves paymentModes as it was, which is
                // null on first load, and sets paymentMode to 0.
                if (response.code() == 200) {
                    PaymentModeV2 paymentModeV2 = response.body();
                    if (paymentModeV2.getStatus() == 1) {
                        ArrayList<PaymentModeV2.data> data = paymentModeV2.getData();
                        // Only data[0] is read; other entries are ignored.
                        paymentModes = data.get(0).getPaymentmode();
                    } else {
                        paymentMode = 0;

                    }
                } else {
                    paymentMode = 0;
                }

                // Examples: [1, 3] shows the paytm row plus the cashFree and UPI rows and leaves
                // typeOfPayment as it was; [2] sets typeOfPayment to "razor" and makes no row
                // visible.
                if (paymentModes != null) {


                    // The loop runs only for two or more codes; each pass overwrites paymentMode,
                    // so it ends with the last code.
                    if (paymentModes.length > 1)
                        for (int i = 0; i < paymentModes.length; i++) {
                            paymentMode = paymentModes[i];
                            if (paymentModes[i] == 1) {
                                paytmLayout.setVisibility(View.VISIBLE);
                            } else if (paymentModes[i] == 2) {
                                razorpayLayout.setVisibility(View.VISIBLE);
                            } else if (paymentModes[i] == 3) {
                                cashFreeLL.setVisibility(View.VISIBLE);
                                upiLL.setVisibility(View.VISIBLE);
                            } else if (paymentModes[i] == 0) {
                                cashFreeLL.setVisibility(View.VISIBLE);
                                paytmRadio.setVisibility(View.VISIBLE);
                                upiLL.setVisibility(View.VISIBLE);
                            }
                        }
                    // A single code 0 matches none of these branches, so typeOfPayment stays as it
                    // was.
                    if (paymentModes.length == 1) {
                        paymentMode = paymentModes[0];
                        if (paymentMode == 1) {
                            typeOfPayment = "paytm";
                        } else if (paymentMode == 2) {
                            typeOfPayment = "razor";
                        } else if (paymentMode == 3) {
                            typeOfPayment = "cashFree";

                        }
                    }


                } else {
                    // No modes were loaded, so submitPayment defaults to the "cashFree" route.
                    typeOfPayment = "cashFree";

                }

            }

            // A failed request changes nothing: no rows are shown and typeOfPayment stays ""
            // unless it was set before.
            @Override
            public void onFailure(Call<PaymentModeV2> call, Throwable t) {
                Log.e(tag, t.toString());
            }
        });
    }

    /**
     * Asks the server for an order id for the amount, gateway key and current offerId, then opens
     * the gateway screen named by from. The val argument is the subtype and only reaches the
     * "cashFree" screen.
     */
    public void Payment(String amount, String from,String val) {

        Log.i("from", from);
        Log.i("amount", amount);
        // offerId is read from the field when the request is built, so the card selected at this
        // moment is the one sent.
        Call<ArrayList<status_txn_getSet>> call = apiImplementor.RequestPayment(amount, from,offerId);
        call.enqueue(new retrofit2.Callback<ArrayList<status_txn_getSet>>() {

            @Override
            public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {
                if (response.code() == 200) {

                    transactionStatusList = response.body();
                    progressDialog.dismiss();
                    // Status 1 opens a gateway and leaves btnAddCash disabled; onResume enables it
                    // when the user comes back.
                    if (transactionStatusList.get(0).getStatus() == 1) {

                        Log.i("order id", transactionStatusList.get(0).getTxnid());
                        if (from.equalsIgnoreCase("paytm")) {
                            Intent paytmIntent = new Intent(AddBalanceActivity.this, MerchantActivity.class);
                            // Passed through Double, so "500" becomes "500.0" for
                            // MerchantActivity, while the other gateways get the raw text.
                            paytmIntent.putExtra("price", String.valueOf(Double.parseDouble(mAddMoney.getEditText().getText().toString())));
                            paytmIntent.putExtra("orderid", transactionStatusList.get(0).getTxnid());
                            startActivity(paytmIntent);
                        } else if(from.equalsIgnoreCase("cashFree")){
                            // The key is matched without case, so "cashFree" and "CASHFREE" both
                            // go here.
                            Intent cF = new Intent(AddBalanceActivity.this, CashFreePaymentGateway.class);
                            cF.putExtra("orderid", transactionStatusList.get(0).getTxnid());
                            cF.putExtra("price", mAddMoney.getEditText().getText().toString());
                            // "web" or "upi" from payCashFree or payUpi; "" when submitPayment
                            // started the request.
                            cF.putExtra("paymentMode", val);
                            startActivity(cF);
                        }else {
                            Intent ra = new Intent(AddBalanceActivity.this, RozorPayPayMentGateWay.class);
                            ra.putExtra("orderid", transactionStatusList.get(0).getTxnid());
                            ra.putExtra("price", mAddMoney.getEditText().getText().toString());
                            startActivity(ra);
                        }

                    } else if (transactionStatusList.get(0).getStatus() == 2) {
                        // Status 2 and any other non-1 status act the same: the button is enabled
                        // again and the server's message is shown.
                        btnAddCash.setEnabled(true);
                        View toastView = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView toastText = toastView.findViewById(R.id.text);
                        toastText.setText(transactionStatusList.get(0).getMessage());
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);
                        toast.show();
                    } else {
                        btnAddCash.setEnabled(true);

                        View toastView = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView toastText = toastView.findViewById(R.id.text);
                        toastText.setText(transactionStatusList.get(0).getMessage());
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);
                        toast.show();
                    }


                } else {

                    // The spinner is dismissed before the retry dialog; Retry sends the request
                    // again without showing a new one.
                    progressDialog.dismiss();
                    Log.i(tag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retry(val, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancel(dialog, which));
                    builder.show();
                }
            }


            // Repeats with the same amount, gateway and subtype; offerId is read again from the
            // field.
            private void retry(String val,DialogInterface dialog, int which) {
                Payment(amount,from,val);
            }

            // Cancel ends the attempt, so the button disabled by submitPayment is enabled again.
            private void cancel(DialogInterface dialog, int which) {

                progressDialog.dismiss();
                btnAddCash.setEnabled(true);
            }

            // A network failure clears the spinner and the disabled button without a message to
            // the user.
            @Override
            public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable t) {
                Log.i(tag, t.toString());
                progressDialog.dismiss();
                btnAddCash.setEnabled(true);
            }
        });

    }

    /**
     * Runs on first display and on each return from a gateway screen, so offers and balance are
     * refreshed and the button disabled during a payment is enabled again.
     */
    @Override
    public void onResume() {
        super.onResume();
        DepositOffers();
        availableCash.setText("₹ " + session.getWallet_amount());
        btnAddCash.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Cleared only if this instance is still the stored one and is finishing, so another
        // instance that has already replaced fa keeps its reference.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }


    /**
     * Returns false when permission is missing and a request or rationale dialog has been started;
     * the answer then comes back through onRequestPermissionsResult with code 101. Returns true
     * once the granted branch has run, whatever that branch did.
     */
    public boolean checkLocationPermission() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A rationale dialog appears only when the system says to show one, usually after an
        // earlier denial; otherwise the system prompt is opened directly.
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("Permission Required")
                        .setMessage("We need your location to check that you are not from a restricted state.")
                        .setPositiveButton("Share Location", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(AddBalanceActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        101);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();


            } else {
                // The spinner stays showing while the system prompt is open;
                // onRequestPermissionsResult dismisses it on denial or carries on with payment on
                // a grant.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        101);
            }
            return false;
        } else {

            // The payment gateway, subtype and amount come from the fields and the text box at
            // this moment, not from checkLocationOrPay's arguments.
            gpsTracker = new GpsTracker(AddBalanceActivity.this);
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                // A fix of exactly 0,0 is treated as not yet available. A second later it goes
                // back through checkLocationOrPay to read the tracker again instead of being sent
                // to the server.
                if (latitude == 0 && longitude == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkLocationOrPay(paymentSubType, paymentGateway, mAddMoney.getEditText().getText().toString()), 1000);
                } else {
                    verifyLocationAndPay(String.valueOf(latitude), String.valueOf(longitude), paymentSubType, paymentGateway, mAddMoney.getEditText().getText().toString());
                }
            } else {
                // Location is off: the spinner is dismissed and the settings alert ends this
                // attempt.
                progressDialog.dismiss();
                gpsTracker.showSettingsAlert();

            }
        }
        return true;

    }

    /**
     * The three arguments are not read; the permission and location steps take paymentSubType,
     * paymentGateway and the amount from the fields and the text box. An exception from those
     * steps is printed and the attempt stops.
     */
    public final void checkLocationOrPay(String paymentSubType, String paymentGateway, String amount) {
        try {
            checkLocationPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server decides from the coordinates whether paying is allowed. Only the first entry's
     * isSuccess is read. On success, Payment dismisses the spinner when its reply arrives; on
     * refusal, an error reply or a failure it is dismissed here.
     */
    public final void verifyLocationAndPay(String lat, String lng, String paymentSubType, String paymentGateway, String amount) {

        // Coordinates go to the server as decimal strings from String.valueOf, e.g. "12.97" and
        // "77.59".
        Call<ArrayList<LocationAccess>> call = apiImplementor.getLocationAccessData(lat, lng);
        call.enqueue(new retrofit2.Callback<ArrayList<LocationAccess>>() {
            @Override
            public void onResponse(Call<ArrayList<LocationAccess>> call, Response<ArrayList<LocationAccess>> response) {
                Log.v(tag, response.toString());
                if (response.code() == 200) {
                    ArrayList<LocationAccess> locationAccessArr = response.body();

                    // Success passes the gateway key as from and the subtype as val, which
                    // reverses this method's parameter order.
                    if (locationAccessArr.get(0).isSuccess()) {
                        Payment(amount, paymentGateway, paymentSubType);
                    } else {
                        progressDialog.dismiss();
                        View toastView = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView toastText = toastView.findViewById(R.id.text);
                        toastText.setText("You cannot play the game as it is prohibited in your region");
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);
                        toast.show();
                    }
                } else {
                    // A non-200 reply removes the spinner with no message and no payment.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LocationAccess>> call, Throwable t) {
                Log.e(tag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Selects one deposit offer: it may fill the amount, clears every flag, flags the tapped
     * entry, stores its id in offerId and redraws the cards.
     */
    private void onDepositOfferClick(ArrayList offers, int position, View view) {
        // Setting the amount also fires the mAddMoney watcher, which, when offerType is "2",
        // selects the offer matching that amount as well.
        if (!this.flagSelected) {
            this.mAddMoney.getEditText().setText(((depositOffersGetSet) offers.get(position)).getAmount());
        }

        // All flags are cleared before one is set, so at most one card is marked after the redraw.
        Iterator iterator = offers.iterator();

        while(iterator.hasNext()) {
            depositOffersGetSet offer = (depositOffersGetSet)iterator.next();
            offer.setSelected(false);
        }

        // The offer's id replaces any earlier choice, including one from a cashback card, since
        // both kinds share offerId.
        this.offerId = ((depositOffersGetSet)offers.get(position)).getOfferid();
        ((depositOffersGetSet)offers.get(position)).setSelected(true);
        this.AddOffers(offers);
    }

    /**
     * Same selection steps as onDepositOfferClick for cashback cards, except the deposit amount is
     * always copied into the amount field.
     */
    private void onCashbackOfferClick(ArrayList offers, int position, View view) {
        this.mAddMoney.getEditText().setText(((cashbackGetSet)offers.get(position)).getDeposit());
        Iterator iterator = offers.iterator();

        while(iterator.hasNext()) {
            cashbackGetSet offer = (cashbackGetSet)iterator.next();
            offer.setSelected(false);
        }

        // Cashback entries expose their id through getId, unlike deposit entries' getOfferid; both
        // are stored in the same offerId field.
        this.offerId = ((cashbackGetSet)offers.get(position)).getId();
        ((cashbackGetSet)offers.get(position)).setSelected(true);
        this.CashbackAddOffers(offers);
    }

    /**
     * Adds 100 to the amount, or sets "100" when the field is empty. Example: "250" becomes "350".
     */
    private void addOneHundred(View view) {
        if (this.mAddMoney.getEditText().getText().toString().equals("")) {
            this.mAddMoney.getEditText().setText("100");
        } else {
            // The new text fires the mAddMoney watcher, so offer matching runs for the new total.
            this.mAddMoney.getEditText().setText(String.valueOf(Integer.parseInt(this.mAddMoney.getEditText().getText().toString()) + 100));
        }
    }

    /**
     * Adds 200 to the amount, or sets "200" when the field is empty; "250" becomes "450".
     */
    private void addTwoHundred(View view) {
        if (this.mAddMoney.getEditText().getText().toString().equals("")) {
            this.mAddMoney.getEditText().setText("200");
        } else {
            this.mAddMoney.getEditText().setText(String.valueOf(Integer.parseInt(this.mAddMoney.getEditText().getText().toString()) + 200));
        }
    }

    /**
     * Adds 500 to the amount, or sets "500" when the field is empty; "250" becomes "750".
     */
    private void addFiveHundred(View view) {
        if (this.mAddMoney.getEditText().getText().toString().equals("")) {
            this.mAddMoney.getEditText().setText("500");
        } else {
            this.mAddMoney.getEditText().setText(String.valueOf(Integer.parseInt(this.mAddMoney.getEditText().getText().toString()) + 500));
        }
    }
}
