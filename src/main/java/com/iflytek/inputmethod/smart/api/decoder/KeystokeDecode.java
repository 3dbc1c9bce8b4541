package com.iflytek.inputmethod.smart.api.decoder;

import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for feeding keyboard input into the decoder and for acting on the candidates it
 * returns. The interface holds no state, so any rule about the order of calls belongs to the
 * implementation.
 */
public interface KeystokeDecode {

	/**
	 * sets the input pannel types.
	 *@param decodeType {@link SmartResultType}#DECODE_XXX
	 *@param viewType view type
	 */
	public void setInputPannel(int decodeType ,int viewType);

	/**
	 * initialize the keyboard supported spell.
	 * @param screenWidth screen width
	 * @param screenHeight screen height
	 * @param keyAreaCountX x direction key count
	 * @param keyAreaCountY y direction key count
	 * @param keyWidth key width
	 * @param keyHeight key height
	 * @param keyMarginX key x margins
	 * @param keyMarginY key y margins
	 */
	public void initKeyboardLayout(int screenWidth, int screenHeight,
			int keyAreaCountX, int keyAreaCountY, int keyWidth, int keyHeight,
			int keyMarginX, int keyMarginY);

	/**
	 * 删除按钮
	 * @param keyId
	 */
	public void delete( int keyId );
	
	/**
	 * 长按删除
	 */
	public void addBackDelTagInputLog();
	
	/**
	 * @param row
	 * @param column
	 */
	public void inputSpellSlide(char spell, int row,  int column);
	
	/**
	 * 单个拼写码输入
	 * @param row 键盘行列中行数据
	 * @param column 键盘行列中列数据
	 */
	public void inputSpell(char spell, int row, int column);
	
	/**
	 * 多个拼写码串输入
	 * @param keyIdArr 按键id
	 * @param start start
	 * @param length 字符串长度
	 */
	public void inputSpell(char[] keyIdArr, int start, int length);
	
	/**
	 * 对引擎输入点坐标
	 * @param ex 
	 * @param ey
	 * @param action 手势UP/DOWN/MOVE
	 * @param pointerId 当前手指标记
	 */
	public void inputPoint(int ex , int ey , int action , int pointerId);
	
	public void inputSpace(int keyId);

	public void setEditCursorPos(int offsetX);

	/**
	 * 输入一个文本到引擎
	 * @param text 文本
	 * @param row 键盘行列数据
	 * @param column 键盘行列数据
	 */
	public void inputText( String text, int row, int column);

	public void inputKeyCode( int keyCode, int keyType);

	/**
	 * Unlike the two-argument overload, this one takes a key id rather than a key code with a key
	 * type. Both arguments are int, so passing a key code here by mistake still compiles.
	 */
	public void inputKeyCode( int keyId);
	
	/**
	 * 输入日志控制
	 * @param type 控制类型 刷新/保存/清空
	 * @param position 皮肤标识
	 */
	public void inputLogCtrl( int type, int position);
	
	/**
	 * 当输入键盘成功后，引擎处理
	 */
	public void commitFixedText();
	
	public void refreshResult();

	public void setCandidateWords(List<String> results, int predictPosition);

	public void chooseCandidateWord(int index, int position);

	public void chooseCombinationWord(int index);

	/**
	 * 引擎选择候选区词
	 * @param resultIndex 选词索引
	 * @param initText输入码
	 * @param keyCode输入的key code
	 * @param candIndex 候选区中选中词索引
	 */
	public void onExtendChoose(int resultIndex, String initText, String keyCode,
			int candIndex, boolean cloud);
	
	/**
	 * engine clear and user specified funcation
	 * @param commit 是否提交数据
	 * @param predict 是否重新预测
	 * @param cloud 是否取消云
	 */
	public void reset(boolean commit, boolean predict, boolean cloud);
	/**
	 * This is the no-argument form of reset. The three-flag overload above lets the caller choose
	 * separately whether to commit, whether to predict again and whether to cancel cloud work.
	 */
	public void reset();

	/**
	 * engine clear
	 */
	public void clear();

	public void control(int controlKeyId);

	public void setModelNameEntranceShow(boolean show);

	public boolean isNamepLoaded();

	public boolean isRnnEngineLoaded();
	
	public boolean isSupportAi();
	
	public boolean isSupportNeon();

	public void resetNumberCommit(int changeKeyType);

	public void setEngineDictEnableByType(int type, boolean enable);

	public void resetChoice();
    
    /**
     * 拼音云，取消联网；退出候选，键盘等
     */
    public void cancelCloudRequest();
    
    /** 
     * 插入或者拖动的云候选
     */
    public void chooseCloudResult(int index, int type);

	public void loadCandidateAdWord( String word );

	public void triggerNativeCrash( );

	/**
	 * The list parameter is declared as ArrayList rather than List. A caller holding any other
	 * List type must copy it into an ArrayList before calling.
	 */
	public void updateWordAssociation(ArrayList<String> lConnectedWordArrayList, String sConnectedWordPrefix, String sLeft);

	public void showEmailCommit( String inputText);

	public void updateSentenceAssociate(
			SentenceAssociate.RequestParam requestParam, SentenceAssociate.ResultParam resultParam);

	public void setCandidatePageInfoGetter(
			CandidatePageInfoGetter candidatePageInfoGetter);
	
	public String getAssociatePrefix();

	public IEmailCommitCallback getEmailCommitCallBack();
	
	public ArrayList<String> getPredictPrefixListForCursorAssociation();

	public void filter(int maxCount);

	public boolean deleteUserAssociate( String word );

	public void addUserAssociate( String word );

	public int getCurrentCloudResultCacheCount();

	public void insertOrReplaceCloudResult(boolean bInsert);

	public void retryPinyinCloud();

	public void toDecode();

	public int getSid();

    public int getInputMethod();
    
    public String getCloudContextWord();
    
    public void focusCandidateWord(int offset);

}
