package za.co.immedia.alchemy.mix.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Shared by the home screen and its sections: the text typed in the home search box. */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<String> searchText = new MutableLiveData<>();

    public LiveData<String> getSearchText() {
        return searchText;
    }

    public void searchedText(String text) {
        searchText.setValue(text);
    }
}
