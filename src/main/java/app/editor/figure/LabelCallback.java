package app.editor.figure;

/**
 * コールバックインタフェース
 */
public interface LabelCallback {
	
	/**
	 * ラベルを設定するメソッド
	 */
	public void setLabel(String text);
	
	/**
	 * ラベルをリセットするメソッド
	 */
	public void reset();

}
