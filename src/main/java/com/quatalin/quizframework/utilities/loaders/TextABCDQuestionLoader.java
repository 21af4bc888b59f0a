/*
 * Lets the AssetManager load a TextABCDQuestionList. load reads the whole file as a string, and
 * Gson maps each array element straight onto a TextABCDQuestion, with no later changes and no
 * dependencies.
 */
package com.quatalin.quizframework.utilities.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatalin.quizframework.domain.TextABCDQuestion;
import com.quatalin.quizframework.utilities.TextABCDQuestionList;

import java.util.ArrayList;

/**
 * TextABCDQuestionLoader is a loader that reads in TextABCDQuestion file
 * and returns TextABCDQuestionList object
 *
 */
public class TextABCDQuestionLoader extends SynchronousAssetLoader<TextABCDQuestionList, AssetLoaderParameters<TextABCDQuestionList>>
{

    public TextABCDQuestionLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public TextABCDQuestionList load(AssetManager assetManager, String s, FileHandle fileHandle, AssetLoaderParameters<TextABCDQuestionList> textABCDQuestionAssetLoaderParameters)
    {
        String data = fileHandle.readString();
        Gson gson = new Gson();

        // The TypeToken subclass carries the full generic type so that Gson creates
        // TextABCDQuestion elements, by default matching JSON keys to field names. An empty file
        // yields null.
        TextABCDQuestionList questions = new TextABCDQuestionList(gson.fromJson(data, new TypeToken<ArrayList<TextABCDQuestion>>() { }.getType()));
        return questions;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String s, FileHandle fileHandle, AssetLoaderParameters<TextABCDQuestionList> textABCDQuestionAssetLoaderParameters)
    {
        // Null means there are no dependencies, so load runs as soon as the file is resolved.
        return null;
    }
}
