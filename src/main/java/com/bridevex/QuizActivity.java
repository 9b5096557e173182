/*
 * Runs a three-stage timed multiple-choice quiz whose questions come from a CSV raw resource.
 * onCreate loads every row into allquestions and then calls startstage(1). Each stage opens with a
 * dialog whose Start button resets the counters, starts a one-second Timer and shows a random
 * question not yet asked. Each tap goes through optionPressed, which counts tries and correct
 * answers and then either loads the next question or calls startstage with the next stage, or with
 * -1 on failure. score, totalTime and triedQuestion build up across stages and feed the final
 * score and the stored high score.
 */
package com.bridevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuizActivity extends Activity {
	
	TextView highScoreLabel,stageOnecorrectlabel,stageTwocorrectlabel,stageThreecorrectlabel;
	TextView bookName;
	/**
	 * Correct answers over all stages; it is never reset here, and both score methods read it.
	 */
	int score = 0;
	/**
	 * Seconds allowed for the current stage; Start sets it to 75, 60 or 45 for stages 1, 2 and 3.
	 */
	int maxTime = 75;
	/**
	 * Sum of the seconds left when each stage was passed, read by calculateFinalScore.
	 */
	int totalTime = 0;
	/**
	 * Ticks counted since Start; maxTime - time is the number shown in timerLabel.
	 */
	int time = 0;
	int quizStage = 1;
	/**
	 * Start sets this to 0 before any answer can count, so the initial 6 is never compared.
	 */
	int quizTry = 6;
	int quizCorrect = 0;
	
	ImageView m_quizchecksign_one;
	ImageView m_quizchecksign_two;
	
	ImageView m_quizchecksign_three;
	ImageView m_rectangleimgage_one;
	ImageView m_rectangleimgage_two;
	ImageView m_rectangleimgage_three;
	
	TextView timerLabel, questionLabel;
	TextView ansButton1,ansButton2,ansButton3,ansButton4;
	
	/**
	 * allquestions holds every CSV row, and askedquestions holds the ones already shown in this
	 * activity, so no question is shown twice.
	 */
	ArrayList<question> allquestions;
	ArrayList<question> askedquestions;
	/**
	 * Null while a dialog is up or before Start, which makes optionPressed ignore taps.
	 */
	question current_question = null;
	
	Timer timer;
	TimerTask timerTask;
	/**
	 * Built while the activity is constructed, so runnables posted from the Timer thread run on
	 * that thread's looper, where views can be touched.
	 */
	final Handler handler = new Handler();
	/**
	 * True between onPause and onResume; the timer keeps firing but its ticks are skipped, so the
	 * countdown freezes.
	 */
	boolean paused;
	
	/**
	 * Questions shown across all stages; calculateFinalScore divides by it.
	 */
	int triedQuestion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		((Button)findViewById(R.id.quiz_back_btn)).setOnTouchListener(Utils.getTouchEffectListner());
		
		highScoreLabel = (TextView) findViewById(R.id.high_score);
		highScoreLabel.setText(String.format("High Score : %d", Settings.GetHighScore(QuizActivity.this)));
		
		stageOnecorrectlabel = (TextView)findViewById(R.id.result_score1);
		stageTwocorrectlabel = (TextView)findViewById(R.id.result_score2);
		stageThreecorrectlabel = (TextView)findViewById(R.id.result_score3);
		
		bookName = (TextView) findViewById(R.id.refer_book_name);
		questionLabel = (TextView) findViewById(R.id.question_text);
		timerLabel = (TextView) findViewById(R.id.timer_box);
		
		m_rectangleimgage_one = (ImageView) findViewById(R.id.score_one_base);
		m_rectangleimgage_two = (ImageView) findViewById(R.id.score_two_base);
		m_rectangleimgage_three = (ImageView) findViewById(R.id.score_three_base);
		
		m_quizchecksign_one = (ImageView)findViewById(R.id.score_one_check);
		m_quizchecksign_two = (ImageView)findViewById(R.id.score_two_check);
		m_quizchecksign_three = (ImageView)findViewById(R.id.score_three_check);
		
		ansButton1 = (TextView) findViewById(R.id.option1);
		ansButton2 = (TextView) findViewById(R.id.option2);
		ansButton3 = (TextView) findViewById(R.id.option3);
		ansButton4 = (TextView) findViewById(R.id.option4);
		
		// Tags 1 to 4 are compared with the question's correctanwer column, so they must follow
		// the order of option1 to option4.
		ansButton1.setTag(1);
		ansButton2.setTag(2);
		ansButton3.setTag(3);
		ansButton4.setTag(4);
		
		ansButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				optionPressed(view);
				
			}
		});
		ansButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				optionPressed(view);
			}
		});
		
		ansButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				optionPressed(view);
			}
		});
		
		ansButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				optionPressed(view);
			}
		});
		// Each check mark is shown only once its stage has been passed.
		m_quizchecksign_one.setVisibility(View.INVISIBLE);
		m_quizchecksign_two.setVisibility(View.INVISIBLE);
		m_quizchecksign_three.setVisibility(View.INVISIBLE);
		
		// Questions must be loaded before any stage starts, because Start picks one from
		// allquestions straight away.
		loadquestions();
		startstage(1);
		
	}
	
	protected void onPause()
	{
		super.onPause();
		paused = true;
		
	}
	
	protected void onResume()
	{
		Globals.currentActivity = this;
		super.onResume();
		paused = false;
		
	}
	
	public void starttimer()
	{
		timer = new Timer();
	    initializeTimerTask();

	    // First tick comes one second after Start and then once a second, on the Timer's own
	    // thread.
	    timer.schedule(timerTask, 1000, 1000); 
		
	}
	
	public void initializeTimerTask() 
	{

		  timerTask = new TimerTask() {
		   public void run() 
		   {
		    // The Timer thread must not touch views, so each tick is handed to handler.
		    handler.post(new Runnable() { 
		     public void run() 
		     {
		      if(!paused)
		    	  updateHUD();
		     } 
		    });
		   } 
		  }; 
		 }
	
	public void updateHUD()
	{
		// Ticks show maxTime down to 0. With maxTime 75, the tick that finds time at 76 gives -1
		// and ends the stage as failed.
		if(maxTime - time < 0)
		{
			startstage(-1);
			return;
		}
		timerLabel.setText(String.format("%d Seconds", maxTime - time));
		time++;
	}
	
	public int calculateScore(int s)
	{
		// Scales the correct answers for the failure dialog; for example, 6 correct gives 480 / 15
		// = 32.
		return (int) (80.0 * s / 15.0);
	}
	
	public int calculateFinalScore()
	{
		// Only reached after all three stages pass, so score is 12 and triedQuestion is 12 to 15,
		// never zero. The first term is therefore 64 to 80. totalTime is the sum of seconds left
		// on each passed stage, and 180 is 75+60+45, so the time bonus is 0 to 20. Example:
		// triedQuestion 14 and totalTime 90 give 68.57 + 10 = 78.57, returned as 78.
		return (int) ((80.0 * score / triedQuestion) + ((20 * totalTime) / 180.0));
	}
	
	public void startstage(int stage)
	{
		// Only the current stage's base image is left visible; for -1 or 4, all three stay hidden.
		m_rectangleimgage_one.setVisibility(View.INVISIBLE);
		m_rectangleimgage_two.setVisibility(View.INVISIBLE);
		m_rectangleimgage_three.setVisibility(View.INVISIBLE);
		
		if(stage == 1)
			m_rectangleimgage_one.setVisibility(View.VISIBLE);
		
		if(stage == 2)
			m_rectangleimgage_two.setVisibility(View.VISIBLE);
		
		if(stage == 3)
			m_rectangleimgage_three.setVisibility(View.VISIBLE);
		
		
		// Stopped before any dialog so the countdown does not run while the player reads it. The
		// Start button starts a new timer. The question is cleared so answers count only after
		// Start.
		stoptimertask();
		current_question = null;
		
		// A negative stage means failure; quizStage still holds the stage reached, and the message
		// names it.
		if(stage < 0)
		{
			// showresult
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(String.format("Stage %d", quizStage));
			d.setMessage(String.format("Sorry, You couldn’t complete Stage %d. Your Score is %d", quizStage, calculateScore(score)));
			d.setIcon(android.R.drawable.ic_dialog_alert);
			d.setNegativeButton("OK",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton)
	            {
	                	onBackPressed();
	            }
	        });
			d.show();
		}
		else if(stage > 3)
		{
			// Stage 4 means all three stages were passed.
			m_quizchecksign_three.setVisibility(View.VISIBLE);
			
			int hs = Settings.GetHighScore(QuizActivity.this);
			
			// Saved only when strictly higher, so a tie keeps the stored value.
			if(hs < calculateFinalScore())
			{
				hs = calculateFinalScore();
				Settings.SetHighScore(QuizActivity.this, hs);
			}
			
			highScoreLabel.setText(String.format("High Score : %d", Settings.GetHighScore(QuizActivity.this)));
			
			// showresult
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle("Result");
			d.setMessage(String.format("Congratulations. You have successfully Completed the Challenge. Your Score is %d. The High Score is %d", calculateFinalScore(),hs));
			d.setIcon(android.R.drawable.ic_dialog_alert);
			d.setNegativeButton("OK",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton)
	            {
	                	onBackPressed();
	            }
	        });
			d.show();
		}
		else
		{
			// quizStage changes only here, for stages 1 to 3.
			quizStage = stage;
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(String.format("Stage %d", quizStage));
			d.setIcon(android.R.drawable.ic_dialog_alert);
			d.setNegativeButton("Back",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	onBackPressed();
	            }
	        });
			
			
			if(quizStage == 1)
			{
				d.setMessage("You have to get 4 correct answers. You have 6 tries. Mind the Timer – The faster the better");
			}
			if(quizStage == 2)
			{
				m_quizchecksign_one.setVisibility(View.VISIBLE);
				d.setMessage("Good. You completed Stage 1, and now you have to get 4 correct answers from 5 tries. Remember: Less Tries Means Higher Score. Mind the Timer");
			}
			if(quizStage == 3)
			{
				m_quizchecksign_two.setVisibility(View.VISIBLE);
				d.setMessage("Great – You Completed Stages 1 and 2. Now you have to get 4 consecutive correct answers. Mind the Timer –  Faster means higher score");
			}
			
			d.setPositiveButton("Start",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton)
	            {
	                	
	                	// Per-stage counters reset only when the player presses Start. maxTime
	                	// works out to 75, 60 and 45 seconds for stages 1, 2 and 3.
	                	quizCorrect = 0;
	            		quizTry = 0;
	            		maxTime = 75 - ((quizStage - 1) * 15);
	            		time = 0;
	            		// Shows the full time at once, since the first tick comes a second later.
	            		timerLabel.setText(String.format("%d Seconds", maxTime - time));
	            		starttimer();
	            		loadnewquestion();
	            }
	        });
			d.show();
		}
		
		
		
	}
	
	
    /**
     * Dropping the cancelled Timer lets starttimer build a new one, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
	
    public void loadquestions()
    {
    	
    	// Views stay blank until the first stage's Start loads a question.
    	timerLabel.setText("");
    	questionLabel.setText("");
    	ansButton1.setText("");
    	ansButton2.setText("");
    	ansButton3.setText("");
    	ansButton4.setText("");
    	bookName.setText("");
    	
    	allquestions = new ArrayList<question>();
    	askedquestions = new ArrayList<question>();
    	
    	
    	CSVReader csvReader = null;
		try {
			
			// Columns 0 to 7 are the question, four options, the correct option number (1 to 4),
			// the book and the app. Any further columns are ignored.
			csvReader = new CSVReader(new InputStreamReader(getResources().openRawResource(R.raw.questions)), ',');
			
			String[] row = null;
			int i = 0;
			while((row = csvReader.readNext()) != null) {
				
				// skip the header row
				if(i == 0)
				{
					i++;
					continue;
				}
				
				question ques = new question();
				
				int j = 0;
				
				for(String col : row)
				{
					if(j==0)
					{
						ques.q_str = col;
					}
					else if(j == 1)
					{
						ques.option1 = col;
					}
					else if(j == 2)
					{
						ques.option2 = col;
					}
					else if(j == 3)
					{
						ques.option3 = col;
					}
					else if(j == 4)
					{
						ques.option4 = col;
					}
					else if(j == 5)
					{
						// A non-numeric value here throws, which leaves the loop and keeps only
						// the rows already added.
						ques.correctanwer = Integer.parseInt(col);
					}
					else if(j == 6)
					{
						ques.book = col;
					}
					else if(j == 7)
					{
						ques.app = col;
					}
					
					j++;
				}
				
				allquestions.add(ques);
				i++;
			}

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				csvReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	
    }
    
    public void optionPressed(View view)
    {
    	// No question is shown until a stage's Start is pressed.
    	if(current_question == null)
    		return;
    	
    	quizTry++;
    	
    	// The tag set in onCreate gives the option number from 1 to 4.
    	int tag = Integer.parseInt(view.getTag().toString());
    	
    	if(tag == current_question.correctanwer)
    	{
    		quizCorrect++;
    		score++;
    	}
    	
    	if(quizStage == 1)
    		stageOnecorrectlabel.setText(String.valueOf(quizCorrect));
    	
    	if(quizStage == 2)
    		stageTwocorrectlabel.setText(String.valueOf(quizCorrect));
    	
    	if(quizStage == 3)
    		stageThreecorrectlabel.setText(String.valueOf(quizCorrect));
    	
    	// Each stage ends at 4 correct answers or at its try limit of 6, 5 or 4 tries, so stage 3
    	// passes only with four correct answers in a row. Example: stage 2 with 3 correct after
    	// the 5th try fails.
    	if(quizStage == 1 && (quizTry == 6 || quizCorrect == 4))
    	{
    		if(quizCorrect < 4)
    		{
    			startstage(-1);
    		}
    		else
    		{
    			// Adds the seconds left on passing; for example, time 20 with maxTime 75 adds 55.
    			totalTime += (maxTime - time);
    			startstage(quizStage + 1);
    		}
    	}
    	else if(quizStage == 2 && (quizTry == 5 || quizCorrect == 4))
    	{
    		if(quizCorrect < 4)
    		{
    			startstage(-1);
    		}
    		else
    		{
    			totalTime += (maxTime - time);
    			startstage(quizStage + 1);
    		}
    	}
    	else if(quizStage == 3 && (quizTry == 4 || quizCorrect == 4))
    	{
    		if(quizCorrect < 4)
    		{
    			startstage(-1);
    		}
    		else
    		{
    			totalTime += (maxTime - time);
    			startstage(quizStage + 1);
    		}
    	}
    	else
    	{
    		// The stage is still open, so another unasked question is shown.
    		loadnewquestion();
    	}
    }
	
    public void loadnewquestion()
    {
    	// Cleared first, so taps stay ignored until a new question is chosen.
    	current_question = null;
    	while(true)
    	{
    		Random r = new Random();
    		int Low = 0;
    		int High = allquestions.size() - 1;
    		// Picks an index from 0 to size - 1 at random and repeats until it lands on a question
    		// not in askedquestions.
    		int index = r.nextInt(High - Low + 1) + Low;
    		
    		question ques = allquestions.get(index);
    		
    		if(!askedquestions.contains(ques))
    		{
    			current_question = ques;
    			askedquestions.add(ques);
    			break;
    		}
    	}
    	
    	if(current_question != null)
    	{
    		questionLabel.setText(current_question.q_str);
    		ansButton1.setText(current_question.option1);
    		ansButton2.setText(current_question.option2);
    		ansButton3.setText(current_question.option3);
    		ansButton4.setText(current_question.option4);
    		bookName.setText(current_question.book);
    		// Counted only once a question is actually shown.
    		triedQuestion++;
    	}
    }
    
    @Override
    protected void onDestroy()
    {
    	// Stops the ticks so none reach updateHUD after the activity is gone.
    	stoptimertask();
    	super.onDestroy();
    }
    
    public void quiz_back_btn (View v)
    {
    	// Routes through onBackPressed so the timer is stopped there as well.
    	onBackPressed();
    }
    
    public void onBackPressed()
	 {
       // The timer is stopped before leaving, so no tick can open a result dialog afterwards.
       stoptimertask();
	   super.onBackPressed();
	   finish();
	   overridePendingTransition(R.anim.back1, R.anim.back2);
	 }
	
}
