/*
 * Runs a two-step contact permission request. On the first resume it calls
 * RequestPermissionHelper.requestPermissionDirectly with request code 102; when that returns true
 * it starts the contact request through ContactPermissionHelper straight away. Otherwise the flow
 * continues in onRequestPermissionsResult, which passes every result to RequestPermissionHelper
 * and starts the contact request only on a grant for code 102. The screen finishes on stop, on any
 * refusal or empty result, and on later resumes in multi-window mode. The helper created in
 * onCreate is released in onDestroy.
 */
package com.iflytek.inputmethod.input.view.display.menu.contact;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.ContactPermissionCallback;
import app.ContactPermissionHelper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;

/**
 * 获取通讯录权限
 */
public class RequestContactPermissionActivity extends FlytekActivity {
	/**
	 * The permission request is issued on this screen's first resume only.
	 */
	private boolean permissionRequested = false;
	/**
	 * Set to null in onDestroy after release, so requestContactPermission checks it before use.
	 */
	private ContactPermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logging.isDebugLogging()) {
            Logging.i("RequestPermissionActivity", "onCreate");
        }
	
	    permissionHelper = new ContactPermissionHelper(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (Logging.isDebugLogging()) {
            Logging.i("RequestPermissionActivity", "onStop");
        }
	
        // Once hidden the screen never comes back; a new request needs a new launch.
        finish();
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		if (permissionHelper != null) {
			permissionHelper.release();
		}
		
		permissionHelper = null;
	}
    
    @Override
    @TargetApi(24)
    public void onResume() {
        super.onResume();
        if (Logging.isDebugLogging()) {
            Logging.i("RequestPermissionActivity", "onResume");
        }
        
        if (!permissionRequested) {
            permissionRequested = true;
            // A false return leaves the next step to onRequestPermissionsResult with code 102.
            if (RequestPermissionHelper.requestPermissionDirectly(3, this, 102)) {
            	requestContactPermission();
            }
        } else {
            // Multi-window mode exists only from API 24, hence the SDK check and the TargetApi
            // annotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && super.isInMultiWindowMode()) {
                finish();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result (the request was cancelled) closes the screen.
        if (permissions==null || permissions.length == 0) {
            finish();
            return;
        }
        if (grantResults==null || grantResults.length == 0) {
            finish();
            return;
        }
	
        // This happens before any branching, so the helper sees results for every request code.
        RequestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	
	    if (requestCode == 102) {
		    // Only the first grant result is checked.
		    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			    requestContactPermission();
		    } else {
			    finish();
		    }
	    } else {
    		// Any other code goes to the framework default and then closes the screen.
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		    finish();
	    }
    }
    
    /**
     * 获取通讯录权限
     */
    private void requestContactPermission() {
    	if (permissionHelper != null) {
    		permissionHelper.requestPermission(new ContactPermissionCallback(this));
    	}
    }
}
