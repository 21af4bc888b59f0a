/*
 * Keeps one static AssetManager that resolves paths as internal files and can load the five list
 * types through custom loaders; initialize must run before get is used, since get returns null
 * until then.
 */
package com.quatalin.quizframework.utilities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.quatalin.quizframework.utilities.loaders.CategoryLoader;
import com.quatalin.quizframework.utilities.loaders.ImageGuessQuestionLoader;
import com.quatalin.quizframework.utilities.loaders.TextABCDQuestionLoader;
import com.quatalin.quizframework.utilities.loaders.TextGuessQuestionLoader;
import com.quatalin.quizframework.utilities.loaders.TextImageChoiceQuestionLoader;

/**
 * Holds the game's one AssetManager, with the loaders of the category and question files.
 */
public class QuizAssetManager {
    /**
     * Shared by every caller of get; each asset loaded through it is reachable from anywhere by
     * path and type.
     */
    private static AssetManager assetManager;

    /**
     * Calling it again replaces the manager, so assets loaded by the previous one are no longer
     * reachable through get.
     */
    public static void initialize() {
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assetManager = new AssetManager(resolver);
        // Every loader uses the same resolver, so list files resolve against internal files just
        // like textures and sounds.
        assetManager.setLoader(CategoryList.class, new CategoryLoader(resolver));
        assetManager.setLoader(TextABCDQuestionList.class, new TextABCDQuestionLoader(resolver));
        assetManager.setLoader(TextGuessQuestionList.class, new TextGuessQuestionLoader(resolver));
        assetManager.setLoader(ImageGuessQuestionList.class, new ImageGuessQuestionLoader(resolver));
        assetManager.setLoader(TextImageChoiceQuestionList.class, new TextImageChoiceQuestionLoader(resolver));
    }

    public static AssetManager get() {
        return assetManager;
    }
}
