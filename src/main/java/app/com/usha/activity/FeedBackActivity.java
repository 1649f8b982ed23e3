package app.com.usha.activity;

import app.com.usha.AsynkTask.GetFeedbackDetailsAsyntask;

/**
 * Lists the closed service requests that can be rated. Back goes to the dashboard.
 */
public class FeedBackActivity extends ServiceHistoryActivity {

    public FeedBackActivity() {
        screenTitle = "Feedback";
        intentFrom = "feedback";
    }

    @Override
    void loadList() {
        new GetFeedbackDetailsAsyntask(this, rcy_servicehistorylist, progressbar, tv_no_data).execute();
    }
}
