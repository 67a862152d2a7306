/*
 * Loads the list of HTML game categories from the remote API and shows one card per category in a
 * RecyclerView. onCreate sets the layout, builds the loading dialog and starts the request. The
 * asynchronous callback either installs a CategoryAdapter over the whole response or shows a
 * toast. The loading dialog is dismissed on every outcome. Tapping a card starts HtmlGamesList and
 * passes the category id, image and name as intent extras.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qs.hr.starwarapp.R;
import com.squareup.picasso.Picasso;

import app.ui.viewids.ViewIds;
import app.core.shared.base.model.CategoryResponse;
import app.data.LoadingDialog;
import app.core.shared.base.network.ServiceGenerator;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HtmlGamesCategory extends AppCompatActivity {
    /**
     * Log tag for this screen; the anonymous callbacks read it through the static getTag accessor.
     */
    private final String tag = "HtmlGamesCategory";
    /**
     * Created in onCreate before loadCategories runs, which depends on it being non-null when it
     * calls show().
     */
    public LoadingDialog progressDialog;
    /**
     * Created lazily on the first findCachedView call; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    public  HtmlGamesCategory() {
    }

    /**
     * Static accessor so the anonymous Callback can reach the private tag through the outer
     * instance.
     */
    public static final String getTag(HtmlGamesCategory activity) {
        return activity.tag;
    }

    public  final LoadingDialog getProgressDialog() {
        return this.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadCategories, because the response handler looks up the RecyclerView
        // by id inside this content view.
        this.setContentView(R.layout.activity_html_games_category);
        this.progressDialog = new LoadingDialog((Context)this);
        this.loadCategories();
    }

    private  void loadCategories() {
        // Shown before the request is queued; each branch of both callbacks below dismisses it, so
        // every outcome closes it.
        this.progressDialog.getDialog().show();
        // A fresh client and service are built for each request; nothing is kept between calls.
        ServiceGenerator.ApiService apiService = ServiceGenerator.createService(ServiceGenerator.createClient());
        Call<CategoryResponse> catListApi = apiService.getCategories();
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they can touch views directly.
        catListApi.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    // A new adapter is installed on each successful response; it keeps a reference
                    // to the whole response body, not a copy of its list.
                    RecyclerView recyclerView = (RecyclerView) HtmlGamesCategory.this.findCachedView(ViewIds.htmlCategory);
                    recyclerView.setAdapter(new CategoryAdapter(response.body()));
                    String logTag = HtmlGamesCategory.getTag(HtmlGamesCategory.this);
                    Object body = response.body();
                    Gson gson = new Gson();
                    // Serializes the body back to JSON with Gson only so that the full payload
                    // shows up in the debug log.
                    Log.d(logTag, "onResponse: " + gson.toJson(body));
                    HtmlGamesCategory.this.getProgressDialog().getDialog().dismiss();
                } else {
                    // Covers HTTP responses outside the success range; the list is left unchanged
                    // and only a short toast is shown.
                    CharSequence message = "Error";
                    Context context = HtmlGamesCategory.this;
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                    HtmlGamesCategory.this.getProgressDialog().getDialog().dismiss();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted; the
                // throwable's message is logged before the dialog closes.
                Log.d( HtmlGamesCategory.getTag(HtmlGamesCategory.this), "onFailure: " + t.getMessage());
                HtmlGamesCategory.this.getProgressDialog().getDialog().dismiss();
                CharSequence message = "Something is not right. Please check again later";
                Context context = HtmlGamesCategory.this;
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The map is keyed by the boxed int id, so each id is looked up once and later calls
        // return the stored view.
        View view = (View)this.viewCache.get(id);
        // A null lookup result is stored, but get returns null for it again, so the next call
        // searches the view tree once more.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Binds one row per entry in the response's categories list; the row count is read from that
     * list each time getItemCount is called.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private CategoryResponse categories;

        public CategoryAdapter(CategoryResponse list) {
            this.categories = list;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.html_games_layout, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.categories.getCategories().size();
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CategoryResponse categoryList = this.categories;
            // The adapter position is used directly as an index into the categories list, so both
            // must stay the same size and order.
            final CategoryResponse.Item data = (CategoryResponse.Item)categoryList.getCategories().get(position);
            TextView nameView = holder.getNameView();
            nameView.setText((CharSequence)data.getName());
            // Picasso loads the picture asynchronously into the holder's image view; the URL is a
            // fixed category-image base path with the item's image field appended.
            Picasso.get().load("https://api.example/games_api/production/html_games_images/category_images/" + data.getImage()).into(holder.getImageView());
            // The listener is set again on every bind, so a recycled card always opens the
            // category that is bound to it now.
            holder.getCardView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // These extra keys must match the ones HtmlGamesList reads in its onCreate.
                    Intent intent = new Intent((Context)HtmlGamesCategory.this, HtmlGamesList.class);
                    intent.putExtra("cat_id", data.getId());
                    intent.putExtra("cat_image", data.getImage());
                    intent.putExtra("cat_name", data.getName());
                    HtmlGamesCategory.this.startActivity(intent);
                }
            });
        }

        /**
         * Looks up its image, name and card views once when it is built, so binding does not
         * search the row layout again.
         */
        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView nameView;
            private CardView cardView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView)itemView.findViewById(R.id.imageView);
                this.nameView = (TextView)itemView.findViewById(R.id.name);
                this.cardView = (CardView)itemView.findViewById(R.id.rootLayout);
            }

            public final ImageView getImageView() {
                return this.imageView;
            }

            public final TextView getNameView() {
                return this.nameView;
            }

            public final CardView getCardView() {
                return this.cardView;
            }
        }
    }
}
