/*
 * Shows a full-screen birthday picker with three wheels for year, month and day, and records
 * whether the chosen date passes the age check. onCreate reads the arguments and builds the full
 * value lists in initData. onCreateView then binds the wheels and the confirm button. The wheels
 * share the mCurrentYear, mCurrentMonth and mCurrentDayOfMonth fields: a year change rebuilds the
 * month and day wheels, and a month change rebuilds the day wheel, so no date after today can be
 * picked. On confirm, AgeLimitManager stores pass or fail, the warning dialog is shown on fail,
 * and the listener is told the chosen date.
 */
package com.dallevex.niko.agelimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.WheelRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgeLimitBirthDayDialog extends FixedDialogFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String EXTRA_KEY_DATE = "date";
    private static final String EXTRA_KEY_DEFAULT_YEAR = "default_year";
    private static final String EXTRA_KEY_DEFAULT_MONTH = "default_month";
    private static final String EXTRA_KEY_DEFAULT_DAY = "default_day";
    /**
     * Lowest year on the year wheel, and the lower bound declared for the default year.
     */
    private static final int MIN_YEAR = 1970;

    /**
     * Full value lists, filled once in initData. Years run from this year down to MIN_YEAR, months
     * hold twelve localized names, and days hold 1 to 31; the month and day wheels show leading
     * slices of these lists.
     */
    private final ArrayList<Integer> mYearList = new ArrayList<>();
    private final ArrayList<String> mMonthList = new ArrayList<>();
    private final ArrayList<Integer> mDayList = new ArrayList<>();

    /**
     * Ordered January to December, so the name at index month - 1 is the label for the 1-based
     * month.
     */
    private final int[] monthStrResIdArr = new int[]{
            R.string.january,
            R.string.february,
            R.string.march,
            R.string.april,
            R.string.may,
            R.string.june,
            R.string.july,
            R.string.august,
            R.string.september,
            R.string.october,
            R.string.november,
            R.string.december
    };

    private Button mBtnSure;

    /**
     * Initial birthday in epoch milliseconds; a value of zero or less makes initData use the
     * default year, month and day instead.
     */
    private long mCurrentDateMS;
    /**
     * mCurrent* hold the picked date with a 1-based month; mMax* hold today's date and cap the
     * current year's month and day wheels.
     */
    private int mCurrentYear, mMaxYear;
    private int mCurrentMonth, mMaxMonth;
    private int mCurrentDayOfMonth, mMaxDay;
    private Listener mListener;

    private int mDefaultYear;
    private int mDefaultMonth;
    private int mDefaultDay;

    private DatePickerAdapter mYearAdapter;
    private DatePickerAdapter mMonthAdapter;
    private DatePickerAdapter mDayAdapter;

    public AgeLimitBirthDayDialog() {
        super();
    }

    /**
     * The date argument takes precedence over the three defaults whenever it is greater than zero.
     */
    public static AgeLimitBirthDayDialog newInstance(long date, @IntRange(from = MIN_YEAR) int defultYear, @IntRange(from = 1, to = 12) int defultMonth, @IntRange(from = 1, to = 31) int defultDay) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_KEY_DATE, date);
        args.putInt(EXTRA_KEY_DEFAULT_YEAR, defultYear);
        args.putInt(EXTRA_KEY_DEFAULT_MONTH, defultMonth);
        args.putInt(EXTRA_KEY_DEFAULT_DAY, defultDay);
        AgeLimitBirthDayDialog fragment = new AgeLimitBirthDayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCancelable(false) and isCanceledOnTouchOutside returning false, the
        // confirm button is the only way to close the dialog.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_HalfBlackBg_FullScreen);
        mCurrentDateMS = getArguments().getLong(EXTRA_KEY_DATE);
        mDefaultYear = getArguments().getInt(EXTRA_KEY_DEFAULT_YEAR);
        mDefaultMonth = getArguments().getInt(EXTRA_KEY_DEFAULT_MONTH);
        mDefaultDay = getArguments().getInt(EXTRA_KEY_DEFAULT_DAY);
        // Runs before onCreateView, so the lists and the starting selection are ready when
        // initView binds the wheels.
        initData();
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_age_limit_birthday, container, false);

        initView(view);

        initListener();

        return view;
    }

    private void initData() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        mMaxYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1-based months used
        // throughout this class.
        mMaxMonth = today.get(Calendar.MONTH) + 1;
        mMaxDay = today.get(Calendar.DAY_OF_MONTH);

        // Years are listed from the current year down to MIN_YEAR
        for (int year = mMaxYear; year >= MIN_YEAR; year--) {
            mYearList.add(year);
        }

        for (int resId : monthStrResIdArr) {
            mMonthList.add(getString(resId));
        }

        for (int i = 1; i <= 31; i++) {
            mDayList.add(i);
        }

        // A positive millisecond value is split into year, month and day, with the month shifted
        // to 1-based as for today.
        if (mCurrentDateMS > 0) {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTimeInMillis(mCurrentDateMS);
            mCurrentYear = currentDate.get(Calendar.YEAR);
            mCurrentMonth = currentDate.get(Calendar.MONTH) + 1;
            mCurrentDayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
        } else {
            mCurrentYear = mDefaultYear;
            mCurrentMonth = mDefaultMonth;
            mCurrentDayOfMonth = mDefaultDay;
        }
    }

    /**
     * Confirm handler: records the check result, notifies the listener, then closes the dialog.
     */
    private void initListener() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExceedAgeLimit compares against Calendar.MONTH, so the 1-based month is passed
                // as zero-based here.
                if (!AgeLimitManager.isExceedAgeLimit(mCurrentYear, mCurrentMonth - 1, mCurrentDayOfMonth)) {
                    AgeLimitWarningDialog warningDialog = AgeLimitWarningDialog.newInstance();
                    AgeLimitManager.getInstance().setAgeLimitCheckFail();
                    // The warning dialog is added to the same fragment manager before this dialog
                    // dismisses itself.
                    warningDialog.show(getFragmentManager(), "AgeLimitWarningDialog");
                } else {
                    AgeLimitManager.getInstance().setAgeLimitCheckPass();
                }
                if (mListener != null) {
                    // The listener receives the month 1-based, as stored.
                    mListener.onBirthDaySelected(mCurrentYear, mCurrentMonth, mCurrentDayOfMonth);
                }
                // Unlike dismiss(), this does not throw when the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
    }

    private void initView(View view) {
        mBtnSure = view.findViewById(R.id.btn_sure);
        WheelRecyclerView wheelRecyclerViewYear = view.findViewById(R.id.recycler_year);
        WheelRecyclerView wheelRecyclerViewMonth = view.findViewById(R.id.recycler_month);
        WheelRecyclerView wheelRecyclerViewDay = view.findViewById(R.id.recycler_day);

        // An empty unit means each row shows only the value.
        mYearAdapter = new DatePickerAdapter("");
        mYearAdapter.setData(mYearList);
        wheelRecyclerViewYear.setAdapter(mYearAdapter);
        wheelRecyclerViewYear.setOnScrollSelectedListener(new WheelRecyclerView.OnScrollSelectListener() {
            @Override
            public void OnScrollSelected(int position) {
                // A new year can shorten the month list when it is the current year. The old month
                // is found again by its name, and the day by its number, in the rebuilt lists.
                mCurrentYear = mYearList.get(position);
                ArrayList<String> monthList = getMonthListByYear(mCurrentYear);
                // getIndexByValue returns 0 when the name is missing. For example, if October was
                // picked and the current year only reaches March, the month falls back to 1.
                mCurrentMonth = getIndexByValue(monthList, mMonthList.get(mCurrentMonth - 1)) + 1;
                mMonthAdapter.setData(monthList);
                ArrayList<Integer> dayList = getDayListByYear(mCurrentYear, mCurrentMonth);
                // Likewise, day 31 moved into a 30-day month is not found at any index, so the day
                // becomes 1.
                mCurrentDayOfMonth = dayList.get(getIndexByValue(dayList, mCurrentDayOfMonth));
                mDayAdapter.setData(dayList);
            }
        });
        wheelRecyclerViewYear.moveToPosition(getIndexByValue(mYearList, mCurrentYear));

        ArrayList<String> monthList = getMonthListByYear(mCurrentYear);
        mMonthAdapter = new DatePickerAdapter("");
        mMonthAdapter.setData(getMonthListByYear(mCurrentYear));
        wheelRecyclerViewMonth.setAdapter(mMonthAdapter);
        wheelRecyclerViewMonth.setOnScrollSelectedListener(new WheelRecyclerView.OnScrollSelectListener() {
            @Override
            public void OnScrollSelected(int position) {
                // position + 1 gives the month because every month list starts at January and is
                // never reordered.
                mCurrentMonth = position + 1;

                // The day list is rebuilt for the new month length, and the old day is kept if it
                // still exists or reset to 1 if not.
                ArrayList dayList = getDayListByYear(mCurrentYear, mCurrentMonth);
                mCurrentDayOfMonth = (int) dayList.get(getIndexByValue(dayList, mCurrentDayOfMonth));
                mDayAdapter.setData(dayList);
            }
        });
        wheelRecyclerViewMonth.moveToPosition(getIndexByValue(monthList, mMonthList.get(mCurrentMonth - 1)));


        ArrayList<Integer> dayList = getDayListByYear(mCurrentYear, mCurrentMonth);
        mDayAdapter = new DatePickerAdapter("");
        mDayAdapter.setData(dayList);
        wheelRecyclerViewDay.setAdapter(mDayAdapter);
        wheelRecyclerViewDay.setOnScrollSelectedListener(new WheelRecyclerView.OnScrollSelectListener() {
            @Override
            public void OnScrollSelected(int position) {
                // Indexing the full mDayList is valid here because every shown day list is a
                // prefix of it starting at 1.
                mCurrentDayOfMonth = mDayList.get(position);
            }
        });
        wheelRecyclerViewDay.moveToPosition(getIndexByValue(dayList, mCurrentDayOfMonth));
    }

    /**
     * Linear search by equals(); returns the first matching index, or 0 when the value is absent
     * or the list is empty, so callers never get -1.
     */
    private <T> int getIndexByValue(List<T> list, T value) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * For the current year, returns a new list holding January through today's month. For any
     * other year, it returns the shared mMonthList itself, which the adapter copies in setData.
     */
    private ArrayList<String> getMonthListByYear(int year) {
        if (year == mMaxYear) {
            return new ArrayList(mMonthList.subList(0, mMaxMonth));
        } else {
            return mMonthList;
        }
    }

    /**
     * For today's year and month, the list stops at today. Otherwise the length follows the
     * Gregorian month lengths: 1900 is not a leap year because it is divisible by 100 but not by
     * 400, so February has 28 days, while 2000 is a leap year and gets 29.
     */
    private ArrayList<Integer> getDayListByYear(int year, int month) {
        if (year == mMaxYear && month == mMaxMonth) {
            return new ArrayList<>(mDayList.subList(0, mMaxDay));
        }

        int maxDay = 30;
        boolean isLeap = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
        if (month == 2) {
            maxDay = isLeap ? 29 : 28;
        } else {
            if (month == 4 || month == 6 || month == 9 || month == 11) {
                maxDay = 30;
            } else {
                maxDay = 31;
            }
        }
        // Returns a copy of the leading slice, so the caller may keep it without it aliasing
        // mDayList.
        return new ArrayList<>(mDayList.subList(0, maxDay));
    }

    private long getMS(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * Feeds one wheel, showing each value followed by mUnit. It is reused for the Integer year and
     * day lists and the String month list.
     */
    private class DatePickerAdapter<T> extends RecyclerView.Adapter<DatePickerViewHolder> {

        private ArrayList<T> mDataList;
        private String mUnit;
        private DayDiffCallback<T> mDiffCallback;

        public DatePickerAdapter(String unit) {
            mUnit = unit;
            mDiffCallback = new DayDiffCallback<>();
        }

        /**
         * The first fill, when nothing is shown yet, uses notifyDataSetChanged. Later fills diff
         * the old list against the new one, so the wheel animates rows being added or removed
         * instead of rebinding everything.
         */
        public void setData(ArrayList<T> dataList) {
            if (null == mDataList || 0 == mDataList.size()) {
                mDataList = (ArrayList<T>) dataList.clone();
                notifyDataSetChanged();
            } else {
                // The diff must be computed while mDataList still refers to the old list; only
                // then is it replaced and the updates dispatched.
                mDiffCallback.setData(mDataList, dataList);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(mDiffCallback, true);
                // A shallow copy, so later changes to the caller's list do not alter what the
                // adapter shows.
                mDataList = (ArrayList<T>) dataList.clone();
                diffResult.dispatchUpdatesTo(this);
            }
        }

        @Override
        public DatePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.niko_item_date_picker, parent, false);
            return new DatePickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DatePickerViewHolder holder, int position) {
            holder.mTextView.setText(mDataList.get(position) + mUnit);
        }

        @Override
        public int getItemCount() {
            return null == mDataList ? 0 : mDataList.size();
        }

        /**
         * Compares items by equals() for both identity and content. Because of that, moving
         * between two lists of plain values yields only insertions and removals.
         */
        private class DayDiffCallback<T> extends DiffUtil.Callback {
            private List<T> mOldList;
            private List<T> mNewList;

            public void setData(List<T> oldList, List<T> newList) {
                mOldList = oldList;
                mNewList = newList;
            }

            @Override
            public int getOldListSize() {
                return null == mOldList ? 0 : mOldList.size();
            }

            @Override
            public int getNewListSize() {
                return null == mNewList ? 0 : mNewList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
            }
        }
    }

    private class DatePickerViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public DatePickerViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must be a TextView, because the whole item view is cast
            // to one.
            mTextView = (TextView) itemView;
        }
    }

    /**
     * Receives the confirmed birthday with a 1-based month.
     */
    public interface Listener {
        void onBirthDaySelected(int year, int month, int day);
    }
}
