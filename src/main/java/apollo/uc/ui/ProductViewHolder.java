/*
 * Shows one product row: initView finds the background, icon, name, income, introduction and apply
 * views, and showData casts its bean and fills them. Images load through MImageLoaderHelper with
 * default drawables, and tapping apply routes to AppWebViewActivity with the product's url.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_product.R;
import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ProductViewHolder extends BaseRecycleViewHolder {
    ImageView backgroundImage;
    ImageView iconImage;
    TextView nameText;
    TextView incomeText;
    TextView introduceText;
    TextView applyButton;
    /**
     * Context passed in by the adapter, used for image loading and routing.
     */
    private Context appContext;


    @Override
    protected void showData(Object bean) {
        // A bean that isn't a ProductListItemBean throws ClassCastException here.
        bindProduct((ProductListItemBean)bean);
    }

    public ProductViewHolder(Context cxt, View view) {
        super(view);
        appContext = cxt;
    }

    @Override
    protected void initView(View view) {
        // bindProduct writes through these fields, so initView must run before any data is shown.
        backgroundImage = (ImageView)view.findViewById(R.id.apollo_product_id_item_bg);
        iconImage = (ImageView)view.findViewById(R.id.apollo_product_id_item_icon);
        nameText = (TextView)view.findViewById(R.id.apollo_product_id_item_name);
        incomeText = (TextView)view.findViewById(R.id.apollo_product_id_item_income);
        applyButton = (TextView)view.findViewById(R.id.apollo_product_apply_btn);
        introduceText = (TextView)view.findViewById(R.id.apollo_product_id_item_introduce);


    }

    protected void bindProduct(final ProductListItemBean item) {
        // The same default drawable is passed for both resource arguments of each load.
        MImageLoaderHelper.getInstance().loadImage(appContext, item.backurl,
                R.drawable.apollo_product_default_large_img, R.drawable.apollo_product_default_large_img,
                backgroundImage);
        MImageLoaderHelper.getInstance().loadImage(appContext, item.iconurl,
                R.drawable.apollo_product_default_icon_img, R.drawable.apollo_product_default_icon_img,
                iconImage);
        nameText.setText(item.name);
        // The tip text comes first, then the rate, in one string.
        incomeText.setText(item.ratestips + item.rates);
        String remarks = item.remarks;
        introduceText.setText(remarks);
        // A new listener replaces the old one on every bind, so a recycled row opens the product
        // bound last.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Bundle bundle = new Bundle();
                // The target screen reads the url and the flag under these two keys.
                bundle.putString("webView_url",item.url);
                bundle.putBoolean("webView_only_set",true);
                Router.getInstance().open(appContext,"AppWebViewActivity",bundle);
            }
        });

    }
}
