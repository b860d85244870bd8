package com.mivaro.mm.callshow;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mivaro.mm.callshow.lifecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Fragment}的基类，用于统一处理接收皮肤修改广播
 */
public class BaseFragment extends Fragment {

    /**
     * 监听生命周期
     */
	private List<LifecycleListener> lifecycleListeners;
	
	/**
	 * 广播接收者
	 */
	private FragmentReceiver receiver;
	
	/**
	 * The list exists from construction, so listeners can be added before the fragment is
	 * attached.
	 */
	public BaseFragment(){
	    lifecycleListeners = new ArrayList<LifecycleListener>();
	}
	
	/**
	 * 添加监听生命周期的listener
	 * @param listener LifecycleListener
	 */
	protected void addLifecycleListener(LifecycleListener listener){
		listener.setOwner(this);
		lifecycleListeners.add(listener);
		MmengApplication.getInstance().getLifecycleManager().register(listener);
	}

	public void showToast(String text){
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}
	
	public void onSkinChanged(){
	    //do nothing
	}
	
	public void onDefaultStyleChanged(){
		//do nothing
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered once on the host activity for both skin and default-style broadcasts, also when
        // a pager detaches and reattaches the fragment. onDestroy unregisters through getActivity(),
        // which must still return that same activity.
        if (receiver == null) {
            receiver = new FragmentReceiver(this);
            IntentFilter intentFilter = new IntentFilter("skin_changed_action");
            intentFilter.addAction("default_style_changed_action");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }


	@Override
	public void onDestroy() {
		// The receiver is null if onActivityCreated never ran.
		if(receiver != null){
			getActivity().unregisterReceiver(receiver);
		}
		// Unregisters by this fragment as owner, so only listeners added through
		// addLifecycleListener are released.
		MmengApplication.getInstance().getLifecycleManager().unregister(this);
		lifecycleListeners.clear();
		super.onDestroy();
	}
}
