/*
 * Rebuilds an OkHttpClient so that its calls are monitored. The client's event listener factory is
 * wrapped in OkHttpEventListenerFactory, and a UrlConvertInterceptor is put in front of the
 * application interceptors unless one is already there. When the enable check fails, the client is
 * returned untouched.
 */
package com.iflytek.eagleeye.instrumentation;

import android.support.annotation.NonNull;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.okhttp.OkHttpEventListenerFactory;
import com.iflytek.eagleeye.okhttp.UrlConvertInterceptor;

import java.util.LinkedList;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OKHttp的HttpClient运行前切面
 */
public final class OKHttpInstrumentation {
	
	private OKHttpInstrumentation(){
		throw new IllegalStateException("can't create OKHttpInstrumentation");
	}
	
	public static OkHttpClient wrapOkHttpClientConstruct(@NonNull final OkHttpClient client){
		//如果监控没开启，直接返回参数
		if(!EagleEye.isEagleEyeEnable()){
			return client;
		}
		
		EventListener.Factory factory = client.eventListenerFactory();
		//Builder是复用了OkHttpClient的
		OkHttpClient.Builder builder = client.newBuilder();
		builder.eventListenerFactory(new OkHttpEventListenerFactory(factory));
		// The builder's interceptor list is cleared and refilled so that the new interceptor can
		// go first; the other interceptors keep their original order.
		List<Interceptor> interceptors = builder.interceptors();
		
		boolean isNeedProcess = true;
		LinkedList<Interceptor> linkedList = new LinkedList<>();
		if(interceptors != null && !interceptors.isEmpty()){
			linkedList.addAll(interceptors);
			// A client that already carries a UrlConvertInterceptor keeps its interceptor order
			// and gets no second one, so wrapping the same client twice does not stack
			// interceptors.
			for(Interceptor interceptor : interceptors){
				if(interceptor instanceof UrlConvertInterceptor){
					isNeedProcess = false;
					break;
				}
			}
			//interceptors先不要，重新添加
			interceptors.clear();
		}
		if(isNeedProcess){
			linkedList.addFirst(new UrlConvertInterceptor());
		}
		
		if(!linkedList.isEmpty()){
			for(Interceptor interceptor : linkedList){
				builder.addInterceptor(interceptor);
			}
		}
		
		// build() makes a new client from the builder; the client that was passed in is not
		// changed.
		return builder.build();
	}
}
