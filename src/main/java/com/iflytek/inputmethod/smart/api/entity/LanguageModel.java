/*
 * Holds one language dictionary's identity, location, size and layout data as public fields with
 * matching accessors, and reports from its id whether the entry is a default one.
 * ModelBuilder.transform fills the subset of fields known when a dictionary entry is built from
 * raw values.
 */
package com.iflytek.inputmethod.smart.api.entity;

public class LanguageModel {
	public String dictName;
	public int dictSize;
	public int param;
	public int engine;
	public int method;
	public int id;
	public String name;
	public String dictPath;
	public int[][] layoutParam;
	/**
	 * Declared volatile so a change made on one thread is seen by readers on other threads without
	 * locking.
	 */
	public volatile boolean mResInvalid;
	private String intallDir;
	
	public String getDictName() {
		return dictName;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	public int getDictSize() {
		return dictSize;
	}
	public void setDictSize(int dictSize) {
		this.dictSize = dictSize;
	}
	public int getParam() {
		return param;
	}
	public void setParam(int param) {
		this.param = param;
	}
	public int getEngine() {
		return engine;
	}
	public void setEngine(int engine) {
		this.engine = engine;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDictPath() {
		return dictPath;
	}
	public void setDictPath(String dictPath) {
		this.dictPath = dictPath;
	}
	public int[][] getLayoutParam() {
		return layoutParam;
	}
	public void setLayoutParam(int[][] layoutParam) {
		this.layoutParam = layoutParam;
	}
	public boolean getResInvalid() {
		return mResInvalid;
	}
	public void setResInvalid(boolean resInvalid) {
		mResInvalid = resInvalid;
	}
	public String getIntallDir() {
		return intallDir;
	}
	public void setIntallDir(String intallDir) {
		this.intallDir = intallDir;
	}
	
	/**
	 * Judged by id, not by the engine field despite the local's name: ids 0 and 1 give true, while
	 * id 2 gives false.
	 */
	public boolean isDefault(){
		int engine = getId();
		if(engine == 0 || engine == 1){
			return true;
		}else{
			return false;
		}
	}
	
	public static class ModelBuilder{
		
		/**
		 * Sets only id, dictName, dictPath, dictSize and the invalid flag; engine, param, method,
		 * the name field, layoutParam and the install directory keep their defaults of 0 or null.
		 */
		public static LanguageModel transform(int id, String dictPath, int dictSize, boolean resInvalid, String dictName){
			LanguageModel model = new LanguageModel();
			model.setId(id);
			model.setDictName(dictName);
			model.setDictPath(dictPath);
			model.setDictSize(dictSize);
			model.setResInvalid(resInvalid);
			return model;
		}
	}
}
