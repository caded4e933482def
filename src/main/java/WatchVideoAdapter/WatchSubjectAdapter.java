/*
 * Video subject rows. A tap opens the faculty screen for that subject, and the faculty adapter
 * then opens the video list with both the faculty id and the subject id.
 */
package WatchVideoAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;

import java.util.List;

import watchvideo.WatchVideoSubjectFacultyActivity;

/** Video subjects; a tap opens the subject's faculties. */
public class WatchSubjectAdapter extends HistoryAdapter {

    public WatchSubjectAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        // The subject's id travels under the "id" extra.
        open(WatchVideoSubjectFacultyActivity.class, "id", item.getId());
    }
}
