/*
 * Click handler for a file row in SearchResultAdapter. It asks the user repository for the file's
 * details by id, then shows the adapter's progress helper while the request runs. The reply goes
 * to FileOpenCallback, which reads this listener's position and fileName to open the file.
 */
package im.pubu.androidim.model.home;

import android.view.View;

import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

class FileActionClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    final SearchBean.SearchFile file;
    final FavRecyclerAdapter.CellViewHolder holder;
    final int position;
    final String fileName;

    FileActionClickListener(SearchResultAdapter owner, SearchBean.SearchFile file, FavRecyclerAdapter.CellViewHolder holder, int position, String fileName) {
        this.owner = owner;
        this.file = file;
        this.holder = holder;
        this.position = position;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        this.owner.userRepository.getFile(this.file.getId(), new FileOpenCallback(this, this.owner.activity, this.holder.rootView, this.owner.helper));
        this.owner.helper.showProgress(this.owner.activity);
    }
}
