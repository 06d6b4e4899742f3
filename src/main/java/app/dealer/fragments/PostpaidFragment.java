/*
 * Shows a postpaid bill payment form: an operator spinner filled from the cached form fields in
 * AppCache, a number field that triggers operator detection, and a recharge button that sends a
 * payment after the user confirms. PostpaidNumberWatcher calls lookupOperator once four characters
 * are typed, or resets the list through loadOperators when fewer remain. The lookup reply arrives
 * in onResult, which moves the detected operator to the top of operatorList and sets operatorCode
 * and operatorName. The recharge button runs the validators, shows a confirm dialog and calls
 * makePayment. The reply arrives in onRechargeResult, which shows the outcome, clears the inputs
 * and reloads the operators.
 */
package app.dealer.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.fullexpressrech.R;
import com.google.android.material.textfield.TextInputLayout;

import app.billing.OperatorItem;
import app.billing.RechargeResponse;
import app.config.AppConstants;
import app.config.AppServices;
import app.config.OperatorHelper;
import app.loaders.ApiClient;
import app.loaders.OperatorLookupClient;
import app.user.list.OperatorSpinnerAdapter;

import cache.AppCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import crash.CrashReporter;
import listeners.ApiResponseListener;
import listeners.PaymentResponseListener;
import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener and as the callback for both network clients, so lookup and
 * payment replies land back in this fragment.
 */
public class PostpaidFragment extends Fragment 
        implements View.OnClickListener, ApiResponseListener, PaymentResponseListener {

    public static final String TAG = PostpaidFragment.class.getSimpleName();

    public View rootView;
    public CoordinatorLayout coordinatorLayout;
    public EditText numberEditText;
    public EditText acNumberEditText;
    public EditText amountEditText;
    public TextInputLayout postpaidNumberLayout;
    public TextInputLayout acNumberLayout;
    public TextInputLayout amountLayout;
    public Spinner operatorSpinner;
    public DatabaseHelper sessionManager;
    public ProgressDialog progressDialog;
    public TextView marqueeText;
    /**
     * Code sent as the operator parameter of the payment; set by a spinner selection or by
     * onResult, whichever ran last.
     */
    public String operatorCode;
    /**
     * Label of the current operator; validateOperator compares it with placeholderOperator to
     * reject a payment with no real operator chosen.
     */
    public String operatorName;
    /**
     * Entry kept at index 0 by loadOperators, with an empty code, so the spinner starts on a
     * non-operator choice.
     */
    public String placeholderOperator = "--Select Operator--";
    /**
     * Passed with the operator label to OperatorHelper.resolveOverrideValue when the spinner
     * selection changes.
     */
    public String billType = "Postpaid";
    /**
     * Backing list of the spinner adapter; index 0 holds the placeholder after loadOperators, or
     * the detected operator after onResult.
     */
    public ArrayList<OperatorItem> operatorList;
    public ApiResponseListener lookupCallback;
    public PaymentResponseListener paymentCallback;
    public OperatorHelper operatorHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The network clients are handed these fields rather than this, so both must be set before
        // lookupOperator or makePayment runs.
        lookupCallback = this;
        paymentCallback = this;

        sessionManager = new DatabaseHelper(getActivity());
        operatorHelper = new OperatorHelper(getActivity());

        // Not cancelable, so the user cannot close it while a payment is in flight; only
        // dismissProgress in onRechargeResult closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_postpaid, container, false);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorpost);
        postpaidNumberLayout = rootView.findViewById(R.id.input_layout_postpaidnumber);
        acNumberLayout = rootView.findViewById(R.id.input_layout_ac_number);
        amountLayout = rootView.findViewById(R.id.input_layout_amountpost);
        numberEditText = rootView.findViewById(R.id.input_postpaidnumber);
        acNumberEditText = rootView.findViewById(R.id.input_ac_number);
        amountEditText = rootView.findViewById(R.id.input_amountpost);
        operatorSpinner = rootView.findViewById(R.id.operator);
        // Must run after operatorSpinner is found, because loadOperators sets the adapter on it.
        loadOperators();

        // Each selection copies the entry's label into operatorName and derives operatorCode from
        // it; a new adapter set by loadOperators or onResult can fire this again for the first
        // entry.
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    operatorName = operatorList.get(position).getName();
                    if (operatorList != null) {
                        // The code comes from resolveOverrideValue, given the selected label and
                        // billType.
                        operatorCode = OperatorHelper.resolveOverrideValue(getActivity(), operatorName, billType);
                    } else {
                        operatorCode = OperatorHelper.getOperatorCode(getActivity(), operatorName);
                    }
                } catch (Exception e) {
                    // On failure the earlier operatorName and operatorCode may stay in place; the
                    // error is only logged.
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // The marquee text is stored as HTML and rendered through Html.fromHtml; setSelected(true)
        // is what lets a TextView marquee scroll.
        marqueeText.setText(Html.fromHtml(sessionManager.getMarqueeText()));
        marqueeText.setSelected(true);


        rootView.findViewById(R.id.recharge).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        // The watcher only acts when bound to the number field; see its onTextChanged.
        numberEditText.addTextChangedListener(new PostpaidNumberWatcher(numberEditText));
        return rootView;
    }

    /**
     * Sends the partial number with the API token and JSON format to the operator lookup endpoint;
     * the answer comes back through onResult. No progress dialog is shown, and with no network
     * only a warning appears.
     */
    public final void lookupOperator(String mobileNumber) {
        try {
            if (AppServices.requestHelper.isNetworkAvailable(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
                params.put(AppConstants.mobileNumberParam, mobileNumber);
                params.put(AppConstants.formatKey, AppConstants.jsonKey);
                OperatorLookupClient.getInstance(getActivity()).execute(lookupCallback, AppConstants.getOperatorUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Rebuilds operatorList from scratch: the placeholder at index 0, then each cached field whose
     * getFieldError is Postpaid and getFieldOrder is true, in cache order, as label plus hint. For
     * fields A (Postpaid, true), B (Prepaid, true) and C (Postpaid, true) the list becomes
     * [placeholder, A, C]. ii counts the entries added so far, so add(ii, ...) always appends.
     * With an empty or null cache only the placeholder remains. A fresh adapter is set each time,
     * which puts the spinner back on its first entry.
     */
    public final void loadOperators() {
        try {
            if (AppCache.formFields != null
                    && AppCache.formFields.size() > 0) {
                operatorList = new ArrayList<>();
                int ii = 0;
                operatorList.add(0, new OperatorItem(placeholderOperator, ""));
                for (int i = 0; i < AppCache.formFields.size(); i++) {
                    if (AppCache.formFields.get(i).getFieldError().equals("Postpaid")
                            && AppCache.formFields.get(i).getFieldOrder().equals("true")) {
                        ii++;
                        operatorList.add(ii, new OperatorItem(AppCache.formFields.get(i).getFieldLabel(),
                                AppCache.formFields.get(i).getFieldHint()));
                    }
                }
                operatorSpinner.setAdapter(new OperatorSpinnerAdapter(getActivity(), R.id.txt, operatorList));
            } else {
                operatorList = new ArrayList<>();
                operatorList.add(0, new OperatorItem(placeholderOperator, ""));
                operatorSpinner.setAdapter(new OperatorSpinnerAdapter(getActivity(), R.id.txt, operatorList));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the payment with the API token, number, operator code, amount, the two extra fields
     * and JSON format. The progress dialog is shown before the request and closed in
     * onRechargeResult; with no network only a warning appears and no dialog is opened.
     */
    public final void makePayment(String number, String amount, String operator, String field1, String field2) {
        try {
            if (AppServices.requestHelper.isNetworkAvailable(getActivity())) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
                params.put(AppConstants.mobileNumberParam, number);
                params.put(AppConstants.operatorKey, operator);
                params.put(AppConstants.amountShortKey, amount);
                params.put(AppConstants.field1Key, field1);
                params.put(AppConstants.field2Key, field2);
                params.put(AppConstants.formatKey, AppConstants.jsonKey);
                ApiClient.getInstance(getActivity()).execute(paymentCallback, AppConstants.rechargeUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The result string picks the branch. RECHARGE with data shows the reported status; ERROR
     * shows the server's message; anything else, including RECHARGE with null data, shows a
     * generic server warning. The progress dialog is closed first in every branch.
     */
    @Override
    public void onRechargeResult(String result, String message, RechargeResponse data) {
        try {
            dismissProgress();
            if (result.equals("RECHARGE") && data != null) {
                Dialog messageDialog;
                // SUCCESS, PENDING and FAILED each save the transaction id; any other status only
                // shows the message and saves nothing.
                if (data.getStatus().equals("SUCCESS")) {
                    sessionManager.saveLastTransactionId(data.getTransactionId());
                    messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(data.getStatus())
                            .setContentText(data.getMessage());
                } else if (data.getStatus().equals("PENDING")) {
                    sessionManager.saveLastTransactionId(data.getTransactionId());
                    // A pending payment uses the success icon but the localized pending title
                    // instead of the raw status.
                    messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(data.getMessage());
                } else if (data.getStatus().equals("FAILED")) {
                    sessionManager.saveLastTransactionId(data.getTransactionId());
                    messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(data.getStatus())
                            .setContentText(data.getMessage());
                } else {
                    messageDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(data.getStatus())
                            .setContentText(data.getMessage());
                }
                messageDialog.show();
                // Only a RECHARGE reply clears the form and restores the placeholder list; the
                // ERROR branch keeps the inputs so the user can try again.
                numberEditText.setText("");
                acNumberEditText.setText("");
                amountEditText.setText("");
                loadOperators();
            } else if (result.equals("ERROR") ) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the lookup reply only when type is OPCODE and the fragment is still attached. It
     * takes the first cached Postpaid field with order true whose name equals opcode, drops index
     * 0 and any entry with the same label, then inserts that operator at index 0 and takes its
     * label and name as operatorName and operatorCode. For [placeholder, A, B] with opcode
     * matching B, the list becomes [B, A], so validateOperator then passes without a manual
     * choice.
     */
    @Override
    public void onResult(String type, String opcode) {
        try {
            if (type.equals("OPCODE") && getActivity() != null) {
                if (AppCache.formFields != null
                        && AppCache.formFields.size() > 0
                        && operatorList != null
                        && operatorList.size() > 0) {
                    for (int i = 0; i < AppCache.formFields.size(); i++) {
                        if (AppCache.formFields.get(i).getFieldName().equals(opcode)
                                && AppCache.formFields.get(i).getFieldError().equals("Postpaid")
                                && AppCache.formFields.get(i).getFieldOrder().equals("true")) {
                            // Index 0 is removed without a check, so the detected operator
                            // replaces whatever sits first, normally the placeholder.
                            operatorList.remove(0);
                            for (int ii = 0; ii < operatorList.size(); ii++) {
                                if (operatorList.get(ii).getName().equals(
                                        AppCache.formFields.get(i).getFieldLabel())) {
                                    operatorList.remove(ii);
                                }
                            }
                            operatorList.add(0, new OperatorItem(AppCache.formFields.get(i).getFieldLabel(),
                                    AppCache.formFields.get(i).getFieldHint()));

                            operatorCode = AppCache.formFields.get(i).getFieldName();
                            operatorName = AppCache.formFields.get(i).getFieldLabel();

                            break;
                        }
                    }
                    // The adapter is set again even when no field matched, which puts the spinner
                    // back on its first entry.
                    operatorSpinner.setAdapter(new OperatorSpinnerAdapter(getActivity(), R.id.txt, operatorList));
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    public final void requestFocusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks only that the trimmed amount is not empty, so an input like 0 passes. Sets the layout
     * error and focuses the field on failure; any exception gives false.
     */
    public final boolean validateAmount() {
        try {
            if (amountEditText.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                requestFocusView(amountEditText);
                return false;
            } else {
                amountLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only that the trimmed number is not empty; any exception gives false.
     */
    public final boolean validateNumber() {
        try {
            if (numberEditText.getText().toString().trim().length() < 1) {
                postpaidNumberLayout.setError(getString(R.string.err_msg_number));
                requestFocusView(numberEditText);
                return false;
            } else {
                postpaidNumberLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a warning only when the placeholder is chosen. If operatorName is still null, the
     * equals call throws and the method returns false with no dialog.
     */
    public final boolean validateOperator() {
        try {
            if (operatorName.equals(placeholderOperator)) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(getActivity().getResources().getString(R.string.select_op))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Text watcher for the number field; the stored view is compared by id, so it does nothing
     * when attached elsewhere.
     */
    public class PostpaidNumberWatcher implements TextWatcher {
        public View view;

        public PostpaidNumberWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (view.getId() == R.id.input_postpaidnumber) {
                try {
                    String userInput = numberEditText.getText().toString().toLowerCase(Locale.getDefault());
                    // Look up the operator once the first four digits are entered
                    if (userInput.length() == 4) {
                        lookupOperator(userInput);
                    } else if (userInput.length() < 4) {
                        loadOperators();
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // Short-circuit order: number, then amount, then operator, so only the
                        // first failing check shows its error or dialog.
                        if (validateNumber() && validateAmount() && validateOperator()) {
                            // The confirmation shows the operator name as the title and "number =
                            // amount" as the text; nothing is sent unless the user confirms.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(operatorName)
                                    .setContentText(numberEditText.getText().toString().trim()
                                            + " = " + amountEditText.getText().toString().trim())
                                    .setCancelText(getActivity().getString(R.string.cancel))
                                    .setConfirmText(getActivity().getString(R.string.confirm))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismiss();
                                            // A number containing "-" is split. "1234-5678" sends
                                            // "5678" as the number and "1234" as field1, with the
                                            // account number as field2; "1234-" sends an empty
                                            // number. Without a dash, field1 is empty.
                                            if (numberEditText.getText().toString().trim().contains("-")) {
                                                // The -1 limit keeps trailing empty parts, which is
                                                // why "1234-" gives an empty number instead of a
                                                // missing index. With more dashes only the first two
                                                // parts are used: "1-2-3" sends 1 as field1 and 2 as
                                                // the number.
                                                String field1 = numberEditText.getText().toString().trim().split("-", -1)[0];
                                                String number = numberEditText.getText().toString().trim().split("-", -1)[1];
                                                makePayment(number,
                                                        amountEditText.getText().toString().trim(),
                                                        operatorCode, field1,
                                                        acNumberEditText.getText().toString().trim());
                                            } else {
                                                makePayment(numberEditText.getText().toString().trim(),
                                                        amountEditText.getText().toString().trim(),
                                                        operatorCode, "",
                                                        acNumberEditText.getText().toString().trim());
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                // Clears the number and amount and restores the placeholder operator list.
                case R.id.cancel:
                    numberEditText.setText("");
                    amountEditText.setText("");
                    loadOperators();
                    break;
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
