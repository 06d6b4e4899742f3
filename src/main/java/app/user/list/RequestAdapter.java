/*
 * Binds CustomerProfile rows from list_request into five TextViews and wires each row's delete
 * button to a StatusLoader request. The adapter itself is the ApiResponseListener for that request
 * and passes every result on to the StatusListener given at construction, with an empty third
 * argument. The list is held as given and may be null, which shows no rows.
 */
package app.user.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.CustomerProfile;
import app.config.AppConstants;
import app.loaders.StatusLoader;
import database.DatabaseHelper;
import listeners.ApiResponseListener;
import listeners.StatusListener;

/**
 * A row per payment request (fields as PaymentRequestLoader fills them), each with a delete
 * control whose reply is handed to the StatusListener so the list reloads.
 */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> implements ApiResponseListener {
    public final Context context;
    public List<CustomerProfile> requests;
    public StatusListener statusListener;

    public RequestAdapter(Context context, List<CustomerProfile> requests, StatusListener statusListener) {
        this.context = context;
        this.requests = requests;
        this.statusListener = statusListener;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RequestViewHolder(LayoutInflater.from(context).inflate(R.layout.list_request, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        CustomerProfile request = requests.get(position);
        // Each view reads a differently named CustomerProfile field, so a change in how the loader
        // fills those fields means changing these lines with it.
        holder.amountView.setText(AppConstants.rupeePrefix + request.getFirstName());
        holder.modeView.setText(request.getPincode());
        holder.bankView.setText(request.getDob());
        holder.timeView.setText(request.getState());
        holder.typeView.setText(request.getCountry());
    }

    @Override
    public int getItemCount() {
        return requests == null ? 0 : requests.size();
    }

    /**
     * Posts the API token from DatabaseHelper, the request id and the JSON format flag to the
     * delete URL through the shared StatusLoader; the reply comes back to onResult.
     */
    public void deleteRequest(String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new DatabaseHelper(context).getApiToken());
        params.put(AppConstants.prIdKey, requestId);
        params.put(AppConstants.formatKey, AppConstants.jsonKey);
        StatusLoader.getInstance(context).sendRequest(this, AppConstants.paymentRequestDeleteUrl, params);
    }

    @Override
    public void onResult(String status, String message) {
        statusListener.onResponse(status, message, "");
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView amountView, modeView, bankView, timeView, typeView;

        public RequestViewHolder(View view) {
            super(view);
            amountView = view.findViewById(R.id.request_amount);
            modeView = view.findViewById(R.id.request_mode);
            bankView = view.findViewById(R.id.request_bank);
            timeView = view.findViewById(R.id.request_time);
            typeView = view.findViewById(R.id.request_type);
            // One listener per holder; the row is found at click time, so a recycled holder
            // deletes the row it shows now.
            view.findViewById(R.id.request_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The request id is read from the address field of the row at the holder's current
            // adapter position.
            deleteRequest(requests.get(getAdapterPosition()).getAddress());
        }
    }
}
