/*
 * Runs the thumbnail renderer on the display thread when posted through asyncExec, giving it the
 * handler as the callback target.
 */
package app.ui.template.save;

import app.diagram.graphics.thumbnail.ThumbnailRenderer;

class ThumbnailRunnable implements Runnable {
	ThumbnailRunnable(SaveDiagramAsTemplateHandler handler, ThumbnailRenderer renderer) {
		this.handler = handler;
		this.renderer = renderer;
	}

	/**
	 * サムネイル作成処理
	 */
	@Override
	public void run() {
		// The handler passed here is the object whose saveTemplate receives the result.
		renderer.render(handler);
	}

	/**
	 * ハンドラー
	 */
	final SaveDiagramAsTemplateHandler handler;

	private final ThumbnailRenderer renderer;
}
