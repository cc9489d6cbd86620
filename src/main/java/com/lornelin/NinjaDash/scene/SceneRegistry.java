package com.lornelin.NinjaDash.scene;

public class SceneRegistry {
	public static LoadingScene loadingScene = new LoadingScene();
	public static TitleScene titleScene = new TitleScene();
	/**
	 * Scenes switch by passing these shared instances to requestMainMode. PlayScene and TitleScene
	 * copy Scene.ninja when this class first loads.
	 */
	public static PlayScene playScene = new PlayScene();
	public static GameOverScene gameOverScene = new GameOverScene();
}
