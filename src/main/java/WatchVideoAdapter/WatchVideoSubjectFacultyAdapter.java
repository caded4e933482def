package WatchVideoAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;

import java.util.List;

import watchvideo.WatchVideoListActivity;

/** Faculties of a subject; a tap lists that faculty's videos of the subject. */
public class WatchVideoSubjectFacultyAdapter extends HistoryAdapter {

    public WatchVideoSubjectFacultyAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(WatchVideoListActivity.class, "faculty_id", item.getId(), "subject_id", item.getSubject_id());
    }
}
