package com.lornelin.menuelib.rev1.Ranking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in screen for the maker's menu library: score entry, the ranking of the scores entered
 * here (best first), and the index of rankings, which lists this game's one ranking.
 */
public class RankingActivity extends Activity {
	static final String SCREEN = "screen", SCORE = "score";
	static final String ENTRY = "entry", RANKING = "ranking", INDEX = "index";

	LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		String screen = getIntent().getStringExtra(SCREEN);
		if (ENTRY.equals(screen)) {
			final int score = getIntent().getIntExtra(SCORE, 0);
			addText("SCORE ENTRY");
			addText("SCORE " + score);
			addButton("ENTRY").setOnClickListener(v -> {
				ArrayList<Integer> scores = loadScores();
				scores.add(score);
				StringBuilder sb = new StringBuilder();
				for (int s : scores) sb.append(s).append(',');
				prefs().edit().putString(SCORE, sb.toString()).commit();
				close(RankingManager.ENTRY_SCORE_RESULT_ENTRY_NEXT);
			});
		} else if (RANKING.equals(screen)) {
			addText("RANKING");
			ArrayList<Integer> scores = loadScores();
			for (int i = 0; i < scores.size(); i++) addText((i + 1) + ". " + scores.get(i));
		} else {
			addText("RANKINGS");
			ArrayList<Integer> scores = loadScores();
			addText(getApplicationInfo().loadLabel(getPackageManager()) + "  BEST " + (scores.isEmpty() ? "-" : scores.get(0)));
		}
		addButton("BACK").setOnClickListener(v -> onBackPressed());
		setContentView(mLayout);
	}

	@Override
	public void onBackPressed() {
		close(RankingManager.ENTRY_SCORE_RESULT_BACK);
	}

	void close(int resultCode) {
		if (ENTRY.equals(getIntent().getStringExtra(SCREEN))) {
			RankingManager.sResultCode = resultCode;
			setResult(resultCode == RankingManager.ENTRY_SCORE_RESULT_ENTRY_NEXT ? RESULT_OK : RESULT_CANCELED);
		}
		finish();
	}

	SharedPreferences prefs() {
		return getSharedPreferences("ranking_stand_in", MODE_PRIVATE);
	}

	/** The scores entered so far, best first. */
	ArrayList<Integer> loadScores() {
		ArrayList<Integer> scores = new ArrayList<Integer>();
		for (String s : prefs().getString(SCORE, "").split(",")) {
			if (!s.isEmpty()) scores.add(Integer.parseInt(s));
		}
		Collections.sort(scores, Collections.reverseOrder());
		return scores;
	}

	void addText(String text) {
		TextView t = new TextView(this);
		t.setText(text);
		mLayout.addView(t);
	}

	Button addButton(String word) {
		Button b = new Button(this);
		b.setText(word);
		mLayout.addView(b);
		return b;
	}
}
