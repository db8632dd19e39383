package com.prinero.app.list.loader;

import com.prinero.app.activity.OrdealChatActivity;
import com.prinero.app.task.BaseTask;
import com.prinero.app.task.FortuneQuestionsLoadTask;
import com.prinero.app.task.TaskCallback;

/**
 * Pages of ready-made questions (fortune_question).
 */
public final class QuestionDataLoader extends ListDataLoader {

	/**
	 * Accepts only an OrdealChatActivity, though ListDataLoader would take any Context.
	 */
	public QuestionDataLoader(OrdealChatActivity activity) {
		super(activity);
	}

	@Override
	final BaseTask createTask(TaskCallback callback) {
		return new FortuneQuestionsLoadTask(context, callback);
	}
}
