/*
 * Lets the libGDX AssetManager build a CategoryList from a JSON array of categories. The
 * AssetManager first calls getDependencies, which asks for the "i18n/strings" I18NBundle. Only
 * once that bundle is loaded does it call load, which parses the whole file with Gson and wraps
 * the result.
 */
package com.quatalin.quizframework.utilities.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatalin.quizframework.domain.Category;
import com.quatalin.quizframework.utilities.CategoryList;

import java.util.ArrayList;

/**
 * CategoryLoader is a loader that reads in CategoryList file
 * and returns CategoryList object
 *
 */
public class CategoryLoader extends SynchronousAssetLoader<CategoryList, AssetLoaderParameters<CategoryList>>
{
    public CategoryLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public CategoryList load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<CategoryList> categoryAssetLoaderParameters)
    {
        String data = file.readString();

        Gson gson = new Gson();
        // Uses the same path that getDependencies declares; AssetManager.get throws if the bundle
        // is not loaded, and declaring the dependency makes sure it is.
        I18NBundle i18n = assetManager.get("i18n/strings", I18NBundle.class);
        // The anonymous TypeToken subclass keeps the ArrayList<Category> element type at runtime,
        // so Gson builds Category objects rather than maps. An empty file makes Gson return null,
        // which is handed to the CategoryList constructor unchanged.
        CategoryList categories = new CategoryList(gson.fromJson(data, new TypeToken<ArrayList<Category>>() {}.getType()));

        return categories;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String s, FileHandle fileHandle, AssetLoaderParameters<CategoryList> categoryAssetLoaderParameters)
    {
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<I18NBundle>("i18n/strings", I18NBundle.class));
        return deps;
    }
}
