/*
 * Customizes ShareSDK's authorization page: on creation it hides the ShareSDK logo and sets the
 * title to the app name.
 */
package com.mivaro.mm.callshow.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.mivaro.mm.callshow.R;

public class MyAdapter extends AuthorizeAdapter  {
        public void onCreate() {
                //隐藏 ShareSDK 的logo
				hideShareSDKLogo();
                
                //自定义 Title 上的文字
                getTitleLayout().getTvTitle().setText(R.string.app_name);
        }
        
        public void onDestroy() {
        }
}
