/*
 * Lists tutorial PDFs in a RecyclerView, one row per TUTORIALPDF from the caller's list, showing
 * its title and description. onCreateViewHolder inflates item_tutorial_pdf, and MyViewHolder finds
 * the row's views once. onBindViewHolder fills in the texts and puts a click listener on the row
 * layout. A click passes the item's file value to AsyncDownload, or shows a short toast when the
 * item has no file value.
 */
package app.com.usha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.AsyncDownload;
import app.com.usha.R;
import app.com.usha.model.TUTORIALPDF;

import java.util.ArrayList;

public class TutorialPdfAdapter extends RecyclerView.Adapter<TutorialPdfAdapter.MyViewHolder> {
    private RecyclerView rv_pdfList; // Get recycler
    private ArrayList<TUTORIALPDF> arrList_pdf = new ArrayList<>(); // Get tutorial's pdf list
    private Context context; // Get context


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pdf_fileName;
        TextView tv_pdf_fileDesc;
        ImageView iv_pdf;
        RelativeLayout layout_pdfList;

        //Constructor to initialize the item level views
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_pdf_fileName = (TextView) itemView.findViewById(R.id.tv_pdf_fileName); //Initialize pdf file name textview
            tv_pdf_fileDesc = (TextView) itemView.findViewById(R.id.tv_pdf_fileDesc);// Initialize pdf file description textview
            iv_pdf = (ImageView) itemView.findViewById(R.id.iv_pdf); // Initialize pdf icon image
            layout_pdfList = (RelativeLayout) itemView.findViewById(R.id.layout_pdfList); //Initialize Pdf layout view
        }
    }

    /**
     * Keeps a reference to the caller's list, so items added later appear once the adapter is
     * notified.
     */
    public TutorialPdfAdapter(Context context, ArrayList<TUTORIALPDF> arrList_pdf) {
        this.context = context;
        this.arrList_pdf = arrList_pdf;
    }

    @Override
    public TutorialPdfAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_pdf, parent, false);
        return new TutorialPdfAdapter.MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            holder.tv_pdf_fileName.setText(arrList_pdf.get(position).getPdf_docTitle());//Set pdf title into their view
            holder.tv_pdf_fileDesc.setText(arrList_pdf.get(position).getPdf_docDesc());//Set pdf description into their view

            // position is captured when the row is bound, so a click reads whatever item sits at
            // that index at click time.
            holder.layout_pdfList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The null check runs first so that equals is never called on null; a null
                        // or empty file value shows the toast and starts no download.
                        if (arrList_pdf.get(position).getPdf_docFile() != null && !arrList_pdf.get(position).getPdf_docFile().equals("")) {
                            // A new AsyncDownload is built on each click, so repeated taps start
                            // separate downloads.
                            AsyncDownload downloadPDFFileAsynctask = new AsyncDownload(context);
                            downloadPDFFileAsynctask.execute(arrList_pdf.get(position).getPdf_docFile());//Download the PDF file
                        } else {
                            Toast.makeText(context, "Tutorial not available", Toast.LENGTH_SHORT).show();//display Tutorial not available
                        }
                    } catch (Exception ex) {

                    }

                }
            });

        } catch (Exception ex) {
            // A binding error is printed to the log and not rethrown, which can leave the row
            // partly filled and without its click listener.
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return arrList_pdf.size(); // returns the count of items in the list
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
