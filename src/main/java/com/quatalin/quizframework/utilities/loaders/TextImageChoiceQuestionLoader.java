/*
 * Builds a TextImageChoiceQuestionList from a JSON array with Gson. Before wrapping the list, it
 * rewrites every answer of every question from a bare image name into a path under images/ ending
 * in .png. The rewrite runs once per load on freshly parsed objects, so the names in the file
 * leave out both the folder and the extension.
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
import com.quatalin.quizframework.domain.TextImageChoiceQuestion;
import com.quatalin.quizframework.utilities.TextImageChoiceQuestionList;

import java.util.ArrayList;

/**
 * TextImageChoiceQuestionLoader is a loader that reads in TextImageChoiceQuestion and adds information about
 * texture for every answer
 *
 */
public class TextImageChoiceQuestionLoader extends SynchronousAssetLoader<TextImageChoiceQuestionList, AssetLoaderParameters<TextImageChoiceQuestionList>>
{

    public TextImageChoiceQuestionLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public TextImageChoiceQuestionList load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<TextImageChoiceQuestionList> textImageChoiceQuestionAssetLoaderParameters)
    {
        String data = file.readString();
        Gson gson = new Gson();

        // An empty file yields null from Gson. The loop below needs a non-null list, and each
        // question needs a non-null answers list.
        ArrayList<TextImageChoiceQuestion> questions = gson.fromJson(data, new TypeToken<ArrayList<TextImageChoiceQuestion>>() {}.getType());
        for (TextImageChoiceQuestion question : questions)
        {
            for (int i = 0; i < question.getAnswers().size(); ++i)
            {
                // Each answer is replaced in its own slot, e.g. "cat" becomes "images/cat.png".
                // size() is read again on each pass, but set never changes it, so each index is
                // visited once.
                question.getAnswers().set(i, "images/" + question.getAnswers().get(i) + ".png");
            }
        }
        TextImageChoiceQuestionList textImageChoiceQuestionList = new TextImageChoiceQuestionList(questions);

        return textImageChoiceQuestionList;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<TextImageChoiceQuestionList> textImageChoiceQuestionAssetLoaderParameters)
    {
        // Null tells the AssetManager that this file has no dependencies to load first.
        return null;
    }
}
