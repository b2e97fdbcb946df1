package za.co.immedia.alchemy.mix.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The home screen's search text, shared with the lists that filter by it. */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<String> searchText = new MutableLiveData<>("");

    public LiveData<String> getSearchText() {
        return searchText;
    }

    public void searchedText(String text) {
        searchText.setValue(text);
    }
}
