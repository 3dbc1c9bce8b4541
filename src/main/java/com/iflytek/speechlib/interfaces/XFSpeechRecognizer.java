/*
 * Process-wide singleton facade that forwards every call unchanged to the one
 * SpeechRecognizeEngine it creates in its constructor. It keeps no other state, so it adds no
 * checks of its own. A session's steps map onto startListening, then writeAudio for each audio
 * chunk, then stopListening or cancelRecognize. The config and callbacks are handed straight
 * through to the engine.
 */
package com.iflytek.speechlib.interfaces;

import app.SpeechRecognizeEngine;

import com.iflytek.speechlib.interfaces.service.XFSpeechCustomService;

public class XFSpeechRecognizer {
	private static XFSpeechRecognizer instance;
	private SpeechRecognizeEngine engine = null;

	private XFSpeechRecognizer() {
		engine = new SpeechRecognizeEngine();
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance. The instance is never
	 * cleared, so every caller shares the same engine.
	 */
	public static synchronized XFSpeechRecognizer DefaultRecognizer() {
		if (instance == null) {
			instance = new XFSpeechRecognizer();
		}
		return instance;
	}
	public void setCallBack(XFSpeechRecognizerCallBack callBack,XFSpeechLog logProcess,XFSpeechCustomService customService)
	{
		engine.setCallBack(callBack,logProcess,customService);
	}
	public XFSpeechRecognizerConfig getConfig()
	{
		return engine.getConfig();
	}
	public void setConfig(XFSpeechRecognizerConfig config)
	{
		engine.setConfig(config);
	}
	
	public Long startListening(boolean isLongVoice)
	{
		return engine.startListening(isLongVoice);
	}
	
	public void resetLongVoice(boolean newStatus)
	{
		engine.resetLongVoice(newStatus);
	}
	
	public void writeAudio(byte[] audio,int length)
	{
		engine.writeAudio(audio, length);
	}
	
	public void stopListening()
	{
		engine.stopListening();
	}
	
	public void cancelRecognize()
	{
		engine.cancelRecognize();
	}
}
